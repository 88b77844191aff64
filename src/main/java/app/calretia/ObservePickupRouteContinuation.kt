/*
 * Copies the pickup route type from the stored route search condition into the view model's
 * pickupRouteType, suspending for as long as the condition stream is collected.
 */
package app.calretia

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun observePickupRouteEvents(viewModel: CalreTiaViewModel) {
    val flow: Flow<RouteSearchCondition> = viewModel.routeSearchConditionUseCase.getUseCaseFlow().getRouteSearchConditionStream()
    // distinctUntilChanged drops conditions whose pickup type equals the previous one, so edits to
    // other condition fields do not set the value again.
    val pickupRouteTypeFlow = flow.map { it.pickupRouteCondition.pickupRouteType }.distinctUntilChanged()
    pickupRouteTypeFlow.collect { viewModel.pickupRouteType.value = it }
}
