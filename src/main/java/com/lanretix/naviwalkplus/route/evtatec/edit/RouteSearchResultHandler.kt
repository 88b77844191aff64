package com.lanretix.naviwalkplus.route.evtatec.edit

import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import routesearch.RouteSearchMethodResolver

class RouteSearchResultHandler(
    private val receiver: EvtaTecEditViewModel
): (RouteIdentifier) -> Unit {
    override fun invoke(identifier: RouteIdentifier) {
        // A slide search parameter selects the slide route detail. Without one, the plain route
        // detail opens instead.
        identifier.slideRouteSearchParam?.let { slideRouteSearchInputArg ->
            val slideRouteSearchRequest = SlideRouteSearchRequest(
                slideRouteSearchType = slideRouteSearchInputArg.slideRouteSearchType,
                routeSearchRequest = identifier.routeSearchRequest,
                slideRouteSearchConditionStr = slideRouteSearchInputArg.slideRouteSearchConditionStr,
            )

            // Opens on the identifier's route index, with no map pins and no chosen start time.
            val inputArg = SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg(
                slideRouteSearchRequest = slideRouteSearchRequest,
                selectedRouteIndex = identifier.routeIndex,
                mapPinList = emptyList(),
                selectedAfterStartTime = null,
                isActiveNodeId = true,
                isListScroll = false,
            )
            receiver.emitEvent(
                EvtaTecEditViewModel.EvtaTecEditEvent.ShowSlideRouteDetail(inputArg)
            )
        } ?: run {
            // The same route type sets both routeType and the search method, so the two stay
            // consistent.
            val conditionRequest = identifier.routeSearchRequest
            val inputArg = RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg(
                routeType = conditionRequest.routeType,
                initialFocusedRouteIndex = identifier.routeIndex,
                mapPinList = emptyList(),
                routeSearchBaseRequestCandidate = RouteSearchBaseRequestCandidate.from(conditionRequest.baseRequest),
                routeSearchMethod = RouteSearchMethodResolver.toRouteSearchMethod(conditionRequest.routeType),
            )
            receiver.emitEvent(
                EvtaTecEditViewModel.EvtaTecEditEvent.ShowRouteDetail(inputArg)
            )
        }
    }
}
