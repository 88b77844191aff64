/*
 * Handles each value emitted to the CalreTia view model by writing a successful ApiResult's data
 * into poiInputFlow as a RouteHistory list.
 */
package app.calretia

import app.activity.ApiResult
import app.routehistory.RouteHistory
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel

suspend fun observeEvents(viewModel: CalreTiaViewModel, emittedValue: ApiResult<*>) {
    if (emittedValue is ApiResult.SuccessResult<*>) {
        // Only successful results replace the current list
        @Suppress("UNCHECKED_CAST")
        viewModel.poiInputFlow.value = emittedValue.data as List<RouteHistory>
    }
}
