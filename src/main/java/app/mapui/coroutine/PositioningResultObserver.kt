package app.mapui.coroutine

import app.activity.ApiResult
import app.flow4.LocationAvailability2
import app.flow5.MapOperator
import app.geo2.toTokyoLocation
import app.map3.MapException
import app.map3.PositioningLocation
import app.map3.PositioningResult
import app.navigation.MyPoiNavigateLambda
import map.geometry.AnchoredLocation

/**
 * Updates the location status and the user location on the maps for each [PositioningResult].
 */
internal class PositioningResultObserver(private val viewModel: MapViewModel) : suspend (PositioningResult) -> Unit {
    override suspend fun invoke(positioningResult: PositioningResult) {
        val dependencies = viewModel.dependencies as MapOperator

        val mapView = dependencies.mapViewCore
        val location = positioningResult.location

        // Only this first mapping sets the location status. A non-map error returns here, which
        // also skips the user location update below.
        when (val mappedResult = location.flatMap(MyPoiNavigateLambda(3))) {
            is ApiResult.SuccessResult -> mapView.setLocationStatus(LocationAvailability2.AVAILABLE)
            is ApiResult.ErrorResult -> {
                // Errors other than map exceptions leave the map untouched.
                val exception = mappedResult.exception as? MapException ?: return
                mapView.setLocationStatus(
                    when (exception.outcome) {
                        MapException.Outcome.Canceled -> LocationAvailability2.SETTING_REQUIRED
                        MapException.Outcome.Completed -> LocationAvailability2.SETTING_REQUIRED
                        MapException.Outcome.Accepted.INSTANCE -> LocationAvailability2.SETTING_REQUIRED
                        else -> LocationAvailability2.UNAVAILABLE
                    }
                )
            }
        }

        // This location is read before applying the new one, so it serves as the fallback when the
        // mapping fails.
        val currentLocation = mapView.map.mapController.trackingState.copyState()
        val direction = positioningResult.direction.value
        // On success, the position and accuracy come from the new data. On a map error, the
        // tracked location and accuracy are kept, and only the direction changes.
        val anchoredLocation = when (val result = location.flatMap(MyPoiNavigateLambda(3))) {
            is ApiResult.SuccessResult -> {
                // The cast throws if the success value is not a PositioningLocation.
                val data = result.value as PositioningLocation
                AnchoredLocation(data.accuracy, direction, data.coordinate.toTokyoLocation())
            }
            is ApiResult.ErrorResult -> AnchoredLocation(currentLocation.offsetX, direction, currentLocation.location)
        }

        val mapController = mapView.map.mapController
        // applyUserLocation is called between lockMap and unlockMap, so keep the three calls
        // together.
        mapController.lockMap()
        mapController.applyUserLocation(anchoredLocation, true)
        mapController.unlockMap()

        val embeddedMap = dependencies.embeddableMapViewCore.map

        // The embedded map is optional. When it is present, it receives the same anchored location
        // as the main map.
        if (embeddedMap != null) {
            with(embeddedMap.mapController) {
                lockMap()
                applyUserLocation(anchoredLocation, true)
                unlockMap()
            }
        }
    }
}
