/*
 * Resets the route search points to the current location as departure, no via points and an empty
 * arrival. It saves that input through the use case and then reapplies the saved points to the
 * view model.
 */
package app.calretia

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.route.calretia.ApplySavedRouteSearchPoiCoroutine
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import kotlinx.coroutines.launch

internal fun CalreTiaViewModel.clearContent() {
    viewModelScope.launch {
        routeSearchConditionUseCase.getUseCaseStatusFlow().saveRouteSearchPoiInput(
            poiInput = RouteSearchPoiInput(
                departure = RoutePoi.CurrentLocation,
                viaList = emptyList(),
                arrival = RoutePoi.Empty,
            )
        )
        // This starts only after the save returns, so the reapply reads the reset input.
        viewModelScope.launch { ApplySavedRouteSearchPoiCoroutine(this@clearContent)() }
    }
}
