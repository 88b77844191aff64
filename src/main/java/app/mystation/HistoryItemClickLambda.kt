/*
 * Implements a no-argument click handler whose kind selects the screen: kind 0 serves the
 * my-station registration screen, and any other kind serves the route history list. For kind 0 it
 * opens a confirmation dialog whose positive button runs CompositeActionLambda branch 0 with the
 * same fragment and history, so registration happens only after the user confirms. The other kind
 * emits a SearchRouteEvent carrying the history's stored request. Each kind reports a tap
 * analytics event.
 */
package app.mystation

import com.afollestad.materialdialogs.MaterialDialog
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.nav.showFragmentDialogWithDefaults
import app.routehistory.RouteHistory
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListFragment
import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel
import kotlinx.coroutines.launch

class HistoryItemClickLambda(val target: Fragment, val param: Any?, val kind: Int) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = target as MyStationRegisterTopFragment
                val history = param as DiagramHistory
                val message = TextValue.resource(2131952240)
                // Asks for confirmation before registering the history entry as my station.
                fragment.showFragmentDialogWithDefaults(
                    titleText = TextValue.ResourceText(2131952238),
                    messageText = message,
                    positiveButtonRes = 2131952354,
                    positiveButtonAction = { CompositeActionLambda(0, fragment, history)(it) },
                    negativeButtonRes = 2131951723,
                )
                // The tap is recorded as soon as the dialog is shown, whether or not the user
                // later confirms.
                fragment.myStationViewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.MY_STATION_REGISTER, AnalyticsAction.HISTORY, emptyMap()),
                )
            }
            else -> {
                val fragment = target as RouteHistoryListFragment
                val history = param as RouteHistory
                val viewModel = fragment.viewModel
                val request = history.request
                val event = RouteHistoryListViewModel.ViewModelEvent.SearchRouteEvent(request)
                // emitEvent runs inside a coroutine on the view model's scope, and the analytics
                // call below does not wait for it.
                viewModel.viewModelScope.launch { viewModel.emitEvent(event) }
                viewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_HISTORY_LIST, AnalyticsAction.HISTORY_CELL, emptyMap()),
                )
            }
        }
        return Unit
    }
}
