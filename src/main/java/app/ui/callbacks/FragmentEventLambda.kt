/*
 * Implements one-argument event callbacks for several screens in a single class: an instance pairs
 * a target with an integer kind, and invoke casts the target, and usually the argument, to the
 * types that kind needs. Most kinds act directly, by navigating, updating state, showing a dialog
 * or sending analytics, and return Unit. Kind 9 returns a Boolean instead, and the fallback
 * returns navigation directions without navigating. Kinds outside 0 through 11 take the fallback
 * branch, and a target or argument of the wrong type throws ClassCastException at its cast.
 */
package app.ui.callbacks

import analytics.bridge.NavigationType
import androidx.lifecycle.viewModelScope
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.nav.navigateUp
import app.drabera.copyFilterState
import app.nav.showFragmentDialog
import app.navigation.NavTab
import app.navigation.sharedflow.ActionNavigator.ActionNavigatorDefaults
import app.diagram.register.DiagramRegisterTopFragment
import app.navigation.sharedflow.NavigationTab
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragmentDirections
import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaFragment
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel
import com.lanretix.naviwalkplus.route.routedetail.StationMapClickHandler
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.map.MapTopFragment
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import app.mypage.NavDirectionsLambda
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.launch

// Shared callback implementation; [kind] selects which screen event runs on [target].
class FragmentEventLambda(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        val o = p1
        return when (kind) {
            0 -> {
                // Kind 0 opens the MinoTo detail screen modally from the diagram detail fragment,
                // passing the MinoToDetailInputArg argument through unchanged.
                val arg = o as MinoToDetailInputArg
                val helper = target as DiagramDetailFragment
                ActionNavigatorDefaults.navigateTo(
                    helper,
                    helper,
                    NavigationType.MODAL,
                ) {
                    DiagramDetailFragmentDirections.ToMinoToDetail(
                        arg,
                    )
                }
                Unit
            }
            1 -> {
                // Kind 1 replaces the DrabeRa filter state with a new state built from the current
                // value and the Boolean argument.
                val booleanValue = o as Boolean
                val fragment = target as DrabeRaFragment
                val filterState = fragment.viewModel.filterState
                val value = filterState.value
                // copyFilterState keeps every other filter field, so only the first-node flag changes.
                filterState.value = copyFilterState(value, booleanValue)
                Unit
            }
            2 -> {
                // Kind 2 opens the web view modally from the slide search summary through
                // RouteDetailDirections, passing the WebViewInputArg argument unchanged.
                val arg = o as WebViewInputArg
                val fragment = target as SlideRouteSearchSummaryFragment
                ActionNavigatorDefaults.navigateTo(fragment, fragment, NavigationType.MODAL) {
                    RouteDetailDirections.ToWebViewDirections(
                        arg,
                    )
                }
                Unit
            }
            3 -> {
                // Kind 3 shows the DialogUiModel argument as a fragment dialog on the NorvoRio
                // setting screen.
                val dialog = o as DialogUiModel
                val fragment = target as NorvoRioSettingFragment
                fragment.showFragmentDialog(dialog)
                Unit
            }
            4 -> {
                val fragment = target as MyPageTopFragment
                // p1 is ignored here; the countdown registration always opens modally.
                ActionNavigatorDefaults.navigateTo(fragment, fragment, NavigationType.MODAL, NavDirectionsLambda(2))
                Unit
            }
            5 -> {
                // Kind 5 forwards the clicked Poi argument to the register fragment's
                // onPoiClicked.
                val poi = o as Poi
                val fragment = target as DiagramRegisterTopFragment
                fragment.onPoiClicked(poi)
                Unit
            }
            6 -> {
                // Kind 6 opens the node list from the diagram top tab with normal navigation,
                // passing the NodeListInputArg argument.
                val arg = o as NodeListInputArg
                val fragment = target as DiagramTopFragment
                ActionNavigatorDefaults.navigateNormal(fragment, fragment) { TabTopDirections.ToNodeList(arg) }
                Unit
            }
            7 -> {
                // Kind 7 branches on the UiEvent argument: Empty navigates to a fixed action id,
                // ToWebView opens the web view for the event's type, and any other event throws
                // NoWhenBranchMatchedException.
                val event = o as OperationTopViewModel.UiEvent
                val fragment = target as OperationTopFragment
                if (event == OperationTopViewModel.UiEvent.Empty) {
                    ActionNavigatorDefaults.navigateNormal(fragment, fragment) { ActionOnlyNavDirections(2131297477) }
                } else {
                    if (event !is OperationTopViewModel.UiEvent.ToWebView) {
                        throw NoWhenBranchMatchedException()
                    }
                    ActionNavigatorDefaults.navigateNormal(fragment, fragment) {
                        // Inside this branch, event is smart-cast to ToWebView, which makes its
                        // type readable inside the directions lambda.
                        TabTopDirections.ToWebView(WebViewInputArg.create(event.type, false))
                    }
                }
                Unit
            }
            8 -> {
                // Kind 8 removes the map tab from the shared view model's active tabs and clears
                // the map event channel's replay cache, so events emitted earlier are not replayed
                // to later collectors.
                val fragment = target as MapTopFragment
                val sharedViewModel = fragment.sharedViewModel
                sharedViewModel.activeTabs.remove(NavTab.MAP)
                fragment.mapTopViewModel.mapController.eventChannel.resetReplayCache()
                Unit
            }
            9 -> {
                // Kind 9 returns a Boolean rather than Unit. The result is true only when the
                // status is IdleStatus and the screen type is Edit; for example, any other Status
                // yields false whatever the screen type.
                val status = o as ErrorDialogViewModel.Status
                val viewModel = target as MyPoiEditViewModel
                status is ErrorDialogViewModel.Status.IdleStatus && viewModel.input.screenType is MyPoiEditScreenType.Edit
            }
            10 -> {
                // Kind 10 ignores the argument and navigates up from the POI result container.
                val fragment = target as PoiResultContainerFragment
                fragment.navigateUp()
                Unit
            }
            11 -> {
                // Kind 11 passes the station map URL argument to StationMapClickHandler inside a
                // coroutine. The tap analytics event is sent right after the launch, without
                // waiting for the handler to finish.
                val stationMapUrl = o as String
                val fragment = target as RouteDetailFragment
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    StationMapClickHandler(viewModel, stationMapUrl)()
                }
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        AnalyticsScreen.ROUTE_DETAIL,
                        AnalyticsAction.STATION_MAP_BUTTON,
                        emptyMap(),
                    ),
                )
                Unit
            }
            else -> {
                // The remaining kinds expect a RouteDetailTabAction target of the ToWebView
                // subtype and return web view directions built from its input; no navigation
                // happens here.
                val action = target as RouteDetailTabViewModel.RouteDetailTabAction
                RouteDetailDirections.ToWebViewDirections(
                    (action as RouteDetailTabViewModel.RouteDetailTabAction.ToWebView).input,
                )
            }
        }
    }
}
