/*
 * Changes only the pickup route type of the stored route search condition. It loads the current
 * condition, copies it with the new type, and saves the copy, so all other fields stay as they
 * were loaded.
 */
package app.calretia

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel

suspend fun savePickupType(viewModel: CalreTiaViewModel, type: PickupRouteType) {
    val condition = viewModel.routeSearchConditionUseCase.getUseCaseFlow().loadRouteSearchCondition()
    val updatedCondition = condition.copy(
        pickupRouteCondition = condition.pickupRouteCondition.copy(type)
    )
    viewModel.routeSearchConditionUseCase.getUseCaseStatusFlow().saveRouteSearchCondition(updatedCondition)
}
