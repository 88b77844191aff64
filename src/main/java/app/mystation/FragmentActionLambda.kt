/*
 * Runs one of six fragment callbacks, chosen by the `$arity` given at construction. Each branch
 * casts the stored Fragment and the argument to the types it expects. It then navigates, finishes
 * the activity, navigates up, shows a dialog or opens the dialer. The caller must pair each
 * `$arity` with a receiver and argument of matching types, or the casts throw ClassCastException.
 */
package app.mystation

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import app.route.ui.DialogNavigationFunction
import app.route.ui.DialogUiModel
import app.auth.pref.startActivityIfResolved
import app.nav.navigateUp
import app.nav.showFragmentDialog
import analytics.bridge.NavigationType
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

/**
 * receiver is the Fragment that the chosen branch acts on. `$arity` is fixed at construction and
 * decides both the branch and the casts.
 */
class FragmentActionLambda(
        private val receiver: Fragment,
        private val `$arity`: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Values 0 to 4 each select their own branch. Any other value, including a negative one,
        // falls to the else branch that dials a number.
        when (`$arity`) {
            0 -> {
                // The cast only checks that the argument is a MaterialDialog, throwing
                // ClassCastException otherwise; the branch does not read it.
                p1 as UiEvent
                val thisRef = receiver as MyStationLineSelectFragment
                thisRef.navigate(thisRef,
                        NavigationType.MODAL,
                        { it.toMyStationListDeleteAction() })
            }
            1 -> {
                p1 as UiEvent
                val thisRef = receiver as PelsaLioFragment
                // activity is null when the fragment is not attached, and then nothing is
                // finished.
                thisRef.activity?.finish()
            }
            2 -> {
                p1 as UiEvent
                val thisRef = receiver as AddressListFragment
                thisRef.navigateUp()
            }
            3 -> {
                // This branch accepts only Unit as its argument.
                p1 as Unit
                val thisRef = receiver as AroundSpotMapFragment
                // The settings tap is recorded before the modal navigation is requested.
                thisRef.spotViewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.AROUND_SPOT_MAP, AnalyticsAction.SETTINGS, emptyMap()))
                thisRef.navigate(thisRef, NavigationType.MODAL,
                        DialogNavigationFunction(1))
            }
            4 -> {
                p1 as DialogUiModel
                val thisRef = receiver as MyPoiEditFragment
                thisRef.showFragmentDialog(p1)
            }
            else -> {
                p1 as String
                val thisRef = receiver as PoiResultItemFragment
                // With no context the branch returns Unit early and dials nothing.
                val context = thisRef.context ?: return Unit
                // ACTION_DIAL opens the dialer with the number filled in rather than placing a
                // call; for p1 = "0312345678" the URI is tel:0312345678.
                context.startActivityIfResolved(
                        Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + p1)))
            }
        }
        // Every path, including the early return, yields Unit.
        return Unit
    }
}
