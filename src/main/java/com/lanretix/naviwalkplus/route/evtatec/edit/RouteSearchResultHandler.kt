/*
 * Opens the detail screen for a stored route identifier by emitting a navigation event from the
 * edit view model. When the identifier carries slide-search parameters, a slide route search
 * request is rebuilt from them and the slide detail screen is requested. Otherwise the plain route
 * summary detail is requested, built from the identifier's own search request.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import routesearch.toRouteSearchMethod

class RouteSearchResultHandler(
    private val receiver: EvtaTecEditViewModel
): (RouteIdentifier) -> Unit {
    override fun invoke(identifier: RouteIdentifier) {
        identifier.slideRouteSearchParam?.let { slideRouteSearchInputArg ->
            val slideRouteSearchRequest = SlideRouteSearchRequest(
                slideRouteSearchType = slideRouteSearchInputArg.slideRouteSearchType,
                routeSearchRequest = identifier.routeSearchRequest,
                slideRouteSearchConditionStr = slideRouteSearchInputArg.slideRouteSearchConditionStr,
            )

            // Opens on the identifier's route index, with no fares chosen and no bookmark.
            val inputArg = SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg(
                slideRouteSearchRequest = slideRouteSearchRequest,
                selectedRouteIndex = identifier.routeIndex,
                selectedFareList = emptyList(),
                valdeVanIdentifier = null,
                withBottomNavigation = true,
                forceEnableMember200Function = false,
            )
            receiver.emitEvent(
                EvtaTecEditViewModel.EvtaTecEditEvent.ShowSlideRouteDetail(inputArg)
            )
        } ?: run {
            // This is the fallback for identifiers without slide-search parameters: the route
            // type, base request and search method all come from the stored search request.
            val conditionRequest = identifier.routeSearchRequest
            // As in the slide branch, the route index is taken from the identifier and no fares
            // are preselected.
            val inputArg = RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg(
                selectedRouteType = conditionRequest.routeType,
                selectedRouteIndex = identifier.routeIndex,
                selectedFareList = emptyList(),
                routeSearchBaseRequestCandidate = RouteSearchBaseRequestCandidate.fromRouteSearchBaseRequest(conditionRequest.baseRequest),
                routeSearchMethod = toRouteSearchMethod(conditionRequest.routeType),
                forceEnableMember200Function = false,
            )
            receiver.emitEvent(
                EvtaTecEditViewModel.EvtaTecEditEvent.ShowRouteDetail(inputArg)
            )
        }
    }
}
