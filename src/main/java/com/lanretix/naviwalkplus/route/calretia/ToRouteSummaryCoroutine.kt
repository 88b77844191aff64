/*
 * Builds a route search request from the chosen origin, destination and waypoints, adding the view
 * model's time and search conditions. The request is emitted as a ShowRouteSummary event together
 * with the search method.
 */
package com.lanretix.naviwalkplus.route.calretia

import com.lanretix.naviwalkplus.domainmodel.request.RoutePoiRequestable
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel.CalreTiaEvent.ShowRouteSummary

/**
 * [CalreTiaViewModel.toRouteSummary] からの抜粋
 */
internal class ToRouteSummaryCoroutine(
    private val origin: RoutePoi,
    private val destination: RoutePoi,
    private val waypoints: List<RoutePoi>,

    private val viewModel: CalreTiaViewModel,
    private val method: RouteSearchMethod
) {

    suspend operator fun invoke() {

        // If the origin or destination cannot be converted, the coroutine returns without emitting
        // anything.
        val origin = RoutePoiRequestable.fromRoutePoi(origin) ?: return
        val destination = RoutePoiRequestable.fromRoutePoi(destination) ?: return
        // Waypoints that cannot be converted are dropped rather than aborting the call; for
        // example, three waypoints where one converts to null give a via list of two.
        val waypoints = waypoints.mapNotNull(RoutePoiRequestable.Companion::fromRoutePoi)
        // A missing time condition also ends the call silently, before the search condition is
        // loaded.
        val timeCondition = viewModel.timeConditionData.value ?: return
        val searchCondition = viewModel.routeSearchConditionUseCase.getUseCaseFlow().loadRouteSearchCondition()

        val requestCandidate = RouteSearchBaseRequestCandidate(
            start = origin,
            via = waypoints,
            goal = destination,
            timeCondition = RouteRequestTimeCondition.create(timeCondition, viewModel.dateProvider),
            condition = RouteRequestSearchCondition.fromRouteSearchCondition(searchCondition),
            unUseSectionList = viewModel.unUseSectionsLiveData.value
        )

        viewModel.emitEvent(ShowRouteSummary(requestCandidate, method))

    }

}
