/*
 * Starts searches for stations and bus stops around the map center, the last positioning fix or a
 * given coordinate, and exposes their results as flows. Each fetch runs on the injected dispatcher
 * and sends its requests through repository.second. Results come back on repository.first's
 * station and bus-stop flows, which the observe methods filter by search condition and merge with
 * resultFlow.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.activity.Placeholder
import app.flow5.MapOperator
import app.navigation.model.AroundPoiRepositoryImplProvider
import app.positioning.PositioningSources
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AroundPoiUseCase(
    private val repository: AroundPoiRepositoryImplProvider,
    private val positioningOperator: PositioningSources,
    private val locationProvider: MapOperator,
    private val dispatcher: CoroutineDispatcher,
) : LocationPair {

    /**
     * Holds only errors from fetching the last location; with no replay or buffer, an emit while
     * nothing collects is dropped, and an emit with collectors suspends until each has taken the
     * value.
     */
    private val resultFlow = MutableSharedFlow<ApiResult<AroundPoiList>>()

    companion object {
        // Shared by every search; its meterValue is passed as the radius for both the station and
        // the bus-stop request.
        private val searchRadius = Distance(5000)
    }

    suspend fun fetchAroundPoiWithMapCenterLocation(searchCondition: Placeholder) =
        withContext(dispatcher) {
            val location = PoiSearchLocation.RawValue(locationProvider.getCenterCoordinate())
            emitAroundPoi(location, searchCondition)
        }

    suspend fun fetchAroundPoiWithCurrentLocation(searchCondition: Placeholder) =
        withContext(dispatcher) {
            // A failed location fetch skips the search and reports the error straight to
            // observers.
            when (val response = positioningOperator.primary.fetchLastLocation()) {
                is ApiResult.ErrorResult -> {
                    resultFlow.emit(response)
                }
                is ApiResult.SuccessResult -> {
                    val location = PoiSearchLocation.PositioningValue.fromLocation(response.data)
                    emitAroundPoi(location, searchCondition)
                }
            }
        }

    suspend fun fetchAroundPoiWithCenterCoordinate(
        coordinate: Coordinate,
        searchCondition: Placeholder,
    ) = withContext(dispatcher) {
        val location = PoiSearchLocation.RawValue(coordinate)
        emitAroundPoi(location, searchCondition)
    }

    fun observeAroundBusStopResult(searchCondition: Placeholder): Flow<ApiResult<AroundPoiList>> {
        val busStopFlow = repository.first.busStopFlow.asSharedFlow()
        val filteredFlow = BusStopResultFilter(busStopFlow, searchCondition)
        // resultFlow is merged unfiltered, so a location error reaches this observer whatever its
        // search condition.
        return merge(filteredFlow, resultFlow.asSharedFlow())
    }

    fun observeAroundStationResult(searchCondition: Placeholder): Flow<ApiResult<AroundPoiList>> {
        val stationFlow = repository.first.stationFlow.asSharedFlow()
        val filteredFlow = StationResultFilter(stationFlow, searchCondition)
        return merge(filteredFlow, resultFlow.asSharedFlow())
    }

    /**
     * Both sides of the pair are this same instance.
     */
    override fun primary(): AroundPoiUseCase {
        return this
    }

    override fun secondary(): AroundPoiUseCase {
        return this
    }

    // Fetches stations and bus stops in parallel and waits for both to finish.
    private suspend fun emitAroundPoi(location: PoiSearchLocation, searchCondition: Placeholder) =
        withContext(dispatcher) {
            val fetchStationJob = launch {
                repository.second.fetchAroundStation(
                    location,
                    searchRadius.meterValue,
                    3,
                    searchCondition
                )
            }

            val fetchBusStopJob = launch {
                repository.second.fetchAroundBusStop(
                    location,
                    searchRadius.meterValue,
                    3,
                    searchCondition
                )
            }

            // withContext returns only after both launched jobs complete, and an exception in one
            // job cancels the other and is rethrown to the caller.
            fetchStationJob.join()
            fetchBusStopJob.join()
        }
}
