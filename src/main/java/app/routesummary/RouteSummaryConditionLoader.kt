package app.routesummary

import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel

class RouteSummaryConditionLoader(
    private val viewModel: RouteSummaryViewModel,
) {
    suspend fun load() {
        // Reads the condition from the use case and converts it into the
        // request form kept on the view model.
        val condition: RouteSearchCondition = viewModel.routeSearchConditionUseCase.getUseCaseFlow().loadRouteSearchCondition()
        viewModel.searchCondition = RouteRequestSearchCondition.Companion.fromRouteSearchCondition(condition)
        // Runs only after searchCondition holds the freshly loaded value.
        viewModel.fixRoutePoiAndFetchRoutes()
    }
}
