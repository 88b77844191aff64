/*
 * Implements one-argument callbacks for several screens in a single class: each instance pairs a
 * target object with an integer kind, and invoke casts the target, and for some kinds the
 * argument, to the types that kind expects before running its action. Kinds that act directly,
 * such as navigating, showing a snackbar or resetting search state, return Unit. Kinds 3, 7 and 8
 * and the fallback only build and return a navigation directions object without navigating. Any
 * kind other than 0 through 9 takes the fallback branch, and a target or argument of the wrong
 * type throws ClassCastException at its cast.
 */
package app.ui.callbacks

import analytics.bridge.NavigationType
import androidx.lifecycle.viewModelScope
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.mypage.actions.TabType
import app.nav.SnackbarHelper
import app.navigation.NavTab
import app.navigation.sharedflow.ActionNavigator.ActionNavigatorDefaults
import app.route4.InductionFunction
import app.route4.Route
import app.snackbar.SnackbarUiModel
import app.navigation.sharedflow.NavigationTab
import com.google.android.material.snackbar.Snackbar
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragmentDirections
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionDirections
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingFragment
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.ShowLogoutDialog
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback implementation; [kind] selects which screen action runs on [target].
class FragmentActionLambda(val target: Any, val kind: Int) : Function1<Any?, Any> {
    /**
     * The return type is Any so that both Unit and directions objects can leave through the same
     * Function1 signature.
     */
    override fun invoke(p1: Any?): Any {
        val o = p1
        return when (kind) {
            0 -> {
                // Kind 0 expects an InductionFunction argument and a DiagramDetailFragment target;
                // the function is wrapped in Route.MemberInduction so that WebViewInputArg.create
                // can build the web view input from a route.
                val inductionFunction = o as InductionFunction
                val fragment = target as DiagramDetailFragment
                val memberInductionRoute = Route.MemberInduction(inductionFunction)
                // The fragment is passed as both navigator arguments; the lambda gives the web view
                // action that opens the membership page for the route.
                ActionNavigatorDefaults.navigateTo(
                    fragment,
                    fragment,
                    NavigationType.MODAL,
                ) { DiagramDetailFragmentDirections.ToWebView(WebViewInputArg.create(memberInductionRoute, false)) }
                Unit
            }
            1 -> {
                // Kind 1 opens the route detail tab from the slide search summary with normal,
                // non-modal navigation, passing the RouteDetailTabInputArg argument through
                // unchanged.
                val arg = o as RouteDetailTabInputArg
                val fragment = target as SlideRouteSearchSummaryFragment
                ActionNavigatorDefaults.navigateNormal(fragment, fragment) { SlideRouteSearchDirections.ToRouteDetailTab(arg) }
                Unit
            }
            2 -> {
                // Kind 2 shows the SnackbarUiModel argument as a snackbar on the NorvoRio setting
                // fragment.
                val snackbar = o as SnackbarUiModel
                val fragment = target as NorvoRioSettingFragment
                SnackbarHelper.showFragmentSnackbarFromModel(fragment, snackbar)
                Unit
            }
            3 -> {
                // Kind 3 reads only the target, a TabType, and returns web view directions for its
                // webTarget built with default input; p1 is not used and no navigation happens
                // here.
                val type = target as TabType
                TopNavDirections.ToWebView(
                    WebViewInputArg.createDefault(
                        type.webTarget,
                    ),
                )
            }
            4 -> {
                // Kind 4 starts ShowLogoutDialog, built from the view model and null, in the view
                // model's scope, so the coroutine is cancelled if the view model is cleared.
                val webContent = target as WebViewViewModel
                webContent.viewModelScope.launch(block = com.lanretix.naviwalkplus.uicommon.widget.web.ShowLogoutDialog(webContent, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            5 -> {
                // Kind 5 drops the diagram tab from the shared view model's active tabs, then
                // clears the search text and resets the search state before refetching.
                val fragment = target as DiagramTopFragment
                val sharedViewModel = fragment.sharedViewModel.value
                sharedViewModel.activeTabs.remove(NavTab.DIAGRAM)
                // Passing false as the submit flag changes only the displayed text, so no
                // query-submit handling is triggered.
                fragment.binding.searchView.setQuery("", false)
                // Reset the search state before reloading
                val viewModel = fragment.viewModel
                // The list is emptied first so stale results are gone before fetch fills
                // it again.
                viewModel.autoCompleteQuery.value = DiagramTopViewModel.UiState.SuccessState(emptyList())
                viewModel.searchKeyword.value = ""
                viewModel.readyChecker.hide()
                // fetch runs in a coroutine, so invoke returns before the reload finishes.
                viewModel.viewModelScope.launch { viewModel.fetch() }
                Unit
            }
            6 -> {
                // Kind 6 logs the operation auto-complete screen event only when the Boolean
                // argument is true; false does nothing.
                val shown = o as Boolean
                val fragment = target as OperationTopFragment
                if (shown) {
                    fragment.operationViewModel.onResult(
                        AnalyticsEvent.Screen(
                            AnalyticsScreen.DIAGRAM_TAB_TOP_OPERATION_AUTO_COMPLETE,
                        ),
                    )
                }
                Unit
            }
            7 -> {
                // Kind 7 wraps the DiagramDetailInput target in directions to the diagram detail
                // direction screen and returns them, leaving navigation to the caller.
                TransportDirectionDirections.ToDiagramDetailDirection(
                    target as DiagramDetailInput,
                )
            }
            8 -> {
                // Kind 8 builds web view directions for the Route target, passing false as the
                // second argument to WebViewInputArg.create, as kind 0 does.
                val route = target as Route
                PoiResultDirections2.ToWebView(
                    WebViewInputArg.create(
                        route,
                        false,
                    ),
                )
            }
            9 -> {
                // Kind 9 anchors the Snackbar argument to the activity's bottom navigation, so the
                // snackbar is laid out above that bar instead of covering it.
                val bar = o as Snackbar
                val activity = target as MainActivity
                bar.setAnchorView(activity.binding.bottomNavigation)
                Unit
            }
            else -> {
                // Every other kind expects a RouteDetailTabAction target of the
                // ToSlideRouteSearchSummary subtype and returns directions that carry its input;
                // any other subtype fails the cast.
                val action = target as RouteDetailTabViewModel.RouteDetailTabAction
                RouteDetailDirections.ToSlideRouteSearchSummaryDirections(
                    (action as RouteDetailTabViewModel.RouteDetailTabAction.ToSlideRouteSearchSummary).input,
                )
            }
        }
    }
}
