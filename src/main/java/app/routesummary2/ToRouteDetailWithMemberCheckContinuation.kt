/*
 * Decides where to go after a route is picked: the member induction web page or the route detail
 * tab screen. The choice is emitted as an event on the view model. The gate reads the member type,
 * the input argument's flags and whether the base request has every node's POI.
 */
package app.routesummary2

import app.route4.InductionFunction
import app.route4.Route
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

internal class ToRouteDetailWithMemberCheckContinuation(
    private val viewModel: SlideRouteSearchViewModel,
    private val tabIndex: Int,
    private val fareList: List<RouteFareIdentifier>
) {
    suspend fun toRouteDetailWithMemberCheck() {
        // ObserveRouteSearchResultContinuation only calls this with a route-specifying input
        // argument, so calls from there never reach the induction branch.
        val memberType = viewModel.memberStateUseCase.primary.getMemberType()
        val inputArg = viewModel.inputArg

        // Free users without every node's POI are sent to the member induction page instead
        if (!inputArg.forceEnableMember200Function &&
            memberType.isFreeUser() &&
            !viewModel.routeSearchBaseRequest.haveAllNodePoi() &&
            inputArg !is SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg
        ) {
            viewModel.toWebViewEvent.emit(
                WebViewInputArg.create(
                    Route.MemberInduction(InductionFunction.ROUTE_TOTAL_NAVI),
                    false
                )
            )
        } else {
            // If routeCount is null, nothing is emitted and the call returns quietly.
            val count = viewModel.uiState.value.routeCount ?: return
            // The detail argument carries the chosen tab and fares, the slide search request and
            // the input flags. It adds valdeVanIdentifier only for a route-specifying input, and
            // null otherwise.
            viewModel.toRouteDetailEvent.emit(
                RouteDetailTabInputArg(
                    tabIndex,
                    count,
                    RouteSearchRequestable.WithSlideSearchRequestable(viewModel.slideRouteSearchRequest),
                    fareList,
                    inputArg.withBottomNavigation,
                    inputArg.forceEnableMember200Function,
                    (inputArg as? SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg)?.valdeVanIdentifier,
                    false
                )
            )
        }
    }
}
