/*
 * Five callbacks selected by kind: a fixed navigation action, mapping an exception to a login
 * failure, dismissing a dialog, converting POI coordinates, and splitting a navigation POI input
 * into a pair. Kind 4 and every kind outside 0 to 3 take the last branch.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import app.activity.LoginError
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.util4.AppUtils
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections
import com.lanretix.naviwalkplus.infra.NullableItems
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel

/**
 * Several callbacks in one class; [kind] selects which one runs.
 */
class MixedActionLambda(val kind: Int) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val s = item as DiagramHistoryListFragmentDirections.Companion
                return ActionOnlyNavDirections(2131297148) }
            1 -> {
                val s = item as Exception
                // Every Exception maps to a new LoginError.Failed; its type and message do not
                // change the result.
                return LoginError.Failed() }
            2 -> {
                val s = item as UiEvent
                s.dismiss()
                return Unit }
            3 -> {
                // Converts each POI's coordinate; a missing list becomes an empty one
                val s = item as NullableItems<Poi>
                // with(AppUtils) brings AppUtils into scope so its toChangedWgs extension can be
                // called on each coordinate; copyPoi receives only the new coord.
                return s.items?.map {
                    it.copyPoi(coord = with(AppUtils) { it.coord.toChangedWgs() })
                } ?: listOf<Poi>() }
            else -> {
                val s = item as CalreTiaViewModel.NaviPoiInput
                return s.poiInput to s.shouldNotify }
        }
    }
}
