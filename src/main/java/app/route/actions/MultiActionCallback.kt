/*
 * Dispatches five unrelated screen actions by integer case, casting target and argument to the
 * types each case expects. Case 0 is a membership-gated navigation. Case 1 emits a line operation
 * click, case 2 opens a text input dialog for a POI edit item, and case 3 submits a POI search
 * query. Any index from 4 up runs the previous-routes slide search on the route detail screen.
 */
package app.route.actions

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import app.route.defaults.RouteSearchCondition2
import app.route4.InductionFunction
import app.ui.callbacks2.UiEventHandler
import app.nav.MapPreset
import com.lanretix.naviwalkplus.diagram.minoto.MinoToListViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditItems
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import kotlinx.coroutines.launch

/** Runs one of several screen actions, selected by [caseIndex]. */
class MultiActionCallback(
    val caseIndex: Int,
    val target: Any,
    val argument: Any,
) : () -> Unit {

    override fun invoke() {
        val c = argument
        val t = target
        when (caseIndex) {
            0 -> {
                val fragment = t as RouteSearchConditionFragment
                val memberType = c as MemberType
                // This is the same ROUTE_BABY_CAR gate as DialogActionCallback case 0, but with
                // ToWebViewSecondaryAction as the handler.
                fragment.navigateUnlessFullAccess(
                    fragment,
                    memberType,
                    InductionFunction.ROUTE_BABY_CAR,
                    ToWebViewSecondaryAction(),
                )
            }
            1 -> {
                val vm = t as MinoToListViewModel
                val operation = c as LineOperation
                // emit is a suspending call, so it runs inside viewModelScope instead of on the
                // caller.
                vm.viewModelScope.launch { vm.clickEventChannel.emit(operation) }
            }
            2 -> {
                val fragment = t as MyPoiEditFragment
                val item = c as MyPoiEditItems.Item.Input
                // The dialog's result is handed to UiEventHandler case 9 with this fragment.
                fragment.showDialog(
                    MapPreset.TEXT,
                    2131952220,
                    item,
                    { UiEventHandler(fragment, 9)(it) },
                )
            }
            3 -> {
                val fragment = t as PoiSearchTopFragment
                val text = c as String
                // The string is passed to submitQuery unchanged. No trimming or empty check
                // happens here.
                fragment.viewModel.submitQuery(text)
            }
            else -> {
                val fragment = t as RouteDetailFragment
                val route = c as String
                // The search first asks for the previous set of routes using the given route
                // string and the fragment's navigation input. The PREVIOUS_FIVE tap is logged
                // afterwards.
                fragment.parentViewModel.searchSlideRoute(
                    RouteSearchCondition2.PREVIOUS,
                    route,
                    fragment.args.input,
                )
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.ROUTE_DETAIL,
                        label = AnalyticsAction.PREVIOUS_FIVE,
                        params = emptyMap(),
                    ),
                )
            }
        }
    }
}
