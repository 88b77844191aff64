/*
 * Saves, through the route search condition use case, whether the pickup route is shown on top.
 */
package app.calretia

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel

suspend fun savePickupDisplay(viewModel: CalreTiaViewModel, enabled: Boolean) {
    viewModel.routeSearchConditionUseCase.getUseCaseStatusFlow().saveIsDisplayPickupRouteOnTop(enabled)
}
