/*
 * Fetches weather for the given coordinate through the view model's primary use case, with
 * useCurrentLocation set to false.
 */
package app.fragment2

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.poi.aroundweather.AroundWeatherViewModel

// Work of the coroutine that AroundWeatherViewModel.fetch launches
private suspend fun AroundWeatherViewModel.fetch(coordinate: Coordinate) {
    useCase.primary().fetch(
        coordinate = coordinate,
        useCurrentLocation = false,
    )
}
