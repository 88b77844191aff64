/*
 * Acts as a no-argument click handler whose case index picks the action: a membership-gated taxi
 * route, passing an edit state to a stored callback, or opening diagram history. Target and data
 * are cast per case, so a mismatched pair throws ClassCastException.
 */
package app.route.actions

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import app.ui.callbacks.EventDispatcher
import app.ui.routemodel.DiagramHistoryListUiModel
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditState
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryOpenType
import app.route4.InductionFunction

class NavigationIconClickHandler(
    private val caseIndex: Int,
    private val target: Any,
    private val data: Any
) : () -> Unit {
    override fun invoke() {
        val i = this.caseIndex
        val obj = this.target
        val obj2 = this.data
        when (i) {
            // Case 0: the data is the member type, which navigateUnlessFullAccess checks for the
            // ROUTE_TAXI function with a new InductionNavigationHandler.
            0 -> {
                val fragment = obj as RouteSearchConditionFragment
                fragment.navigateUnlessFullAccess(
                    fragment,
                    obj2 as MemberType,
                    InductionFunction.ROUTE_TAXI,
                    InductionNavigationHandler()
                )
            }
            // Case 1: the target is itself a callback, and it is called with the data as its
            // state.
            1 -> {
                (obj as (EvtaTecEditState) -> Unit).invoke(obj2 as EvtaTecEditState)
            }
            else -> {
                // Every other case index, negative ones included, lands in this branch.
                val fragment = obj as DiagramTopFragment
                val historyUiModel = obj2 as DiagramHistoryListUiModel
                // Analytics is sent before navigating. The history list opens with the default
                // open type and the third flag true.
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM, AnalyticsAction.HISTORY, emptyMap())
                )
                val inputArg = DiagramHistoryListInputArg(historyUiModel.historyList, DiagramHistoryOpenType.Default, true)
                fragment.navigateNormal(fragment, EventDispatcher(inputArg, 8))
            }
        }
    }
}
