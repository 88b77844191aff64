/*
 * Sets the view model's pickup-route state to the value given at construction, with no saving.
 */
package app.route.actions

import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel

class UpdateDisplayPickupRouteSuspend(
        private val viewModel: RouteSearchConditionViewModel,
        private val isDisplayPickupRoute: Boolean
) {

    fun invoke() {
        viewModel.pickupRouteState.value = isDisplayPickupRoute
    }
}
