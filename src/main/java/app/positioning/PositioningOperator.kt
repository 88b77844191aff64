/*
 * Wraps a location repository and a sensor repository. It offers one-shot location fetches, a
 * combined sampled flow of location and sensor readings, publishing of a navigation position back
 * into the location repository, and start and stop of both. Suspending calls switch to the given
 * dispatcher, while the flow and the publish call run on the caller's context.
 */
package app.positioning

import app.activity.ApiResult
import app.geo2.toCoordinate
import app.map3.PositioningLocation
import app.map3.PositioningResult
import app.repository.LocationRepository
import app.repository.SensorRepository
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.withContext
import navigation.guide.NavigationPosition

class PositioningOperator(
    private val locationRepository: LocationRepository,
    private val sensorRepository: SensorRepository,
    private val dispatcher: CoroutineDispatcher
) : PositioningSources {

    // This operator serves as both of its own sources.
    override fun getPrimary(): PositioningOperator = this

    override fun getSecondary(): PositioningOperator = this

    suspend fun fetchCurrentLocation(): ApiResult<PositioningLocation> =
        withContext(dispatcher) {
            locationRepository.source().fetcher.fetchCurrent()
        }

    suspend fun fetchLastLocation(): ApiResult<PositioningLocation> =
        withContext(dispatcher) {
            locationRepository.source().fetcher.fetchLast()
        }

    /**
     * combine pairs the latest value of each source once both have emitted, wrapping location as a
     * success; sample then keeps only the latest pair per period, so three emissions within one
     * period yield one.
     */
    fun createSampleFlow(samplingPeriod: Duration) =
        combine(
            locationRepository.source().fetcher.sampleSource(),
            sensorRepository.source().provider.sampleSource()
        ) { location, sensor -> PositioningResult(ApiResult.SuccessResult(location), sensor) }
            .sample(samplingPeriod)

    fun publishNavigationPosition(navigationPosition: NavigationPosition) {
        val positionData = navigationPosition.positionData
        val location = positionData.content.location.toCoordinate()
        // Without original GPS data the accuracy falls back to -1.
        val accuracy = positionData.content.positioning.orgGpsData?.accuracy ?: -1f

        val state = PositioningLocation(location, accuracy, null, false)

        locationRepository.control().publisher.publish(state)
    }

    fun setActive(isActive: Boolean) {
        locationRepository.control().setActive(isActive)
    }

    /**
     * Location starts before the sensor, and stop uses the same order.
     */
    suspend fun start() {
        withContext(dispatcher) {
            locationRepository.control().start()
            sensorRepository.control().start()
        }
    }

    suspend fun stop() {
        withContext(dispatcher) {
            locationRepository.control().stop()
            sensorRepository.control().stop()
        }
    }
}
