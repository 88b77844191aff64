/*
 * Bundles three fragment actions behind one no-argument function. Case 0 is a membership-gated
 * jump to the traffic jam setting from the route search conditions. Case 1 opens a stop station
 * diagram item after an analytics tap. Any other index opens route history from the history edit
 * screen. Each case casts the fragment and the argument to the types it expects.
 */
package app.route.actions

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import androidx.fragment.app.Fragment
import app.navigation.DiagramTabLambda
import app.history.home.HistoryEditTopUiModel
import analytics.bridge.NavigationType
import app.handlers.NavigationActionHandler
import app.route4.InductionFunction
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabUiModel
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.menu.history.HistoryEditTopFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg

/** Runs one of several fragment actions, selected by [caseIndex]. */
class HistoryActionCallback(
    val fragment: Fragment,
    val argument: Any,
    val caseIndex: Int,
) : () -> Unit {

    override fun invoke() {
        val item = fragment
        // Despite its name, this value is the argument for whichever case runs. Only case 0 treats
        // it as a MemberType.
        val memberType = argument
        when (caseIndex) {
            0 -> {
                val fragment = item as RouteSearchConditionFragment
                // The gated function here is ROUTE_SETTING_TRAFFIC_JAM. How the member type is
                // judged is left to navigateUnlessFullAccess.
                fragment.navigateUnlessFullAccess(
                    fragment,
                    memberType as MemberType,
                    InductionFunction.ROUTE_SETTING_TRAFFIC_JAM,
                    InductionNavigationHandler(),
                )
            }
            1 -> {
                val fragment = item as SydeLiaDiagramTabFragment
                val uiModel = memberType as SydeLiaDiagramTabUiModel.DiagramItemUiModel
                // The tap is logged before navigating, so every click on a diagram cell is
                // recorded.
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.STOP_STATION_DIAGRAM_LIST,
                        label = AnalyticsAction.STOP_STATION_CELL,
                        params = emptyMap(),
                    ),
                )
                // DiagramTabLambda case 1 carries the tapped item and the fragment into the
                // navigation.
                fragment.navigateNormal(
                    fragment,
                    DiagramTabLambda(1, uiModel, fragment),
                )
            }
            else -> {
                val fragment = item as HistoryEditTopFragment
                // The tap is logged before the history check, so it is counted even when no route
                // history exists.
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.HISTORY_EDIT,
                        label = AnalyticsAction.ROUTE_HISTORY,
                        params = emptyMap(),
                    ),
                )
                val uiModel = memberType as HistoryEditTopUiModel
                if (uiModel.hasRouteHistory) {
                    // NavigationActionHandler case 11 is the same handler the diagram history path
                    // uses; only the input argument differs.
                    val route = HistoryEditListInputArg.Route(false)
                    fragment.navigate(fragment, NavigationType.MODAL, NavigationActionHandler(route, 11))
                } else {
                    fragment.showErrorDialog()
                }
            }
        }
    }
}
