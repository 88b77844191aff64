/*
 * Saves the current search condition unless a re-search is flagged, then emits it as an event.
 */
package app.route.actions

import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel

class ApplyConditionSuspend(
        private val viewModel: RouteSearchConditionViewModel
) {

    suspend fun invoke() {
        // requireNotNull throws IllegalArgumentException when no condition is set yet.
        val condition = requireNotNull(viewModel.searchCondition.value)
        // A null flag also skips saving, because null is not equal to false.
        if (viewModel.reSearchFlagView.value == false) {
            viewModel.routeSearchConditionUseCase.saveRouteSearchCondition(condition)
            viewModel.routeSearchConditionUseCase.saveIsDisplayPickupRouteOnTop(requireNotNull(viewModel.pickupRouteState.value))
        }
        // Emitted whether or not the save ran.
        viewModel.events.emit(condition)
    }
}
