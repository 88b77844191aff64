/*
 * Runs one of two deferred UI actions, chosen by kind, when invoked with no arguments. kind 0
 * deletes a diagram history entry by launching a coroutine in the history list fragment's view
 * model. Any other kind shows a confirmation dialog on the line select fragment and logs a tap.
 * The fragment and argument are cast to the types each branch expects.
 */
package app.navigation

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import app.mystation.MyStationLineRegisterLambda
import app.nav.showFragmentDialogWithDefaults
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink
import kotlinx.coroutines.launch

class DeferredAction(val kind: Int, val argument: Parcelable, val fragment: Fragment) : () -> Any {
    @Suppress("KotlinConstantConditions", "SwitchIntDef")
    override fun invoke(): Any {
        // Every kind other than 0 takes the else branch. The caller must therefore pair kind with
        // the matching fragment and argument types, or the casts throw ClassCastException.
        when(kind) {
            0 -> {
                val historyFragment = fragment as DiagramHistoryListFragment
                val history = argument as DiagramHistory
                val viewModel = historyFragment.viewModel
                // launch returns at once and the delete runs later in the view model's scope.
                // invoke can therefore return before the history entry is gone.
                viewModel.viewModelScope.launch(block = DeleteHistoryCoroutine(viewModel, history, null))
            }
            else -> {
                val lineFragment = fragment as MyStationLineSelectFragment
                val link = argument as PoiTransportLink
                val message = TextValue.fromResource(2131952240)
                // Registration happens only through MyStationLineRegisterLambda when the positive
                // button is pressed.
                lineFragment.showFragmentDialogWithDefaults(
                    titleText = TextValue.ResourceText(2131952238),
                    messageText = message,
                    positiveButtonRes = 2131952354,
                    positiveButtonAction = MyStationLineRegisterLambda(lineFragment, link),
                    negativeButtonRes = 2131951723,
                )
                // The tap is logged as soon as the dialog is shown, whether or not the user later
                // presses the positive button.
                lineFragment.viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.MY_STATION_REGISTER_SELECT_LINE, AnalyticsAction.LINE_CELL, emptyMap()))
            }
        }
        // Unit is returned on both paths to satisfy the () -> Any signature.
        return Unit
    }
}
