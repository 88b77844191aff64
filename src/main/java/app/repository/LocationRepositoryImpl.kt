/*
 * Adapts the single location source to the repository's split interfaces. source(), control(),
 * fetcher and publisher all return this same object, so a call reached through any of them lands
 * here. Each operation is forwarded as is to locationDataSource, with no state of its own.
 */
package app.repository

import app.activity.ApiResult
import app.map3.PositioningLocation
import app.navigation.session.LocationSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The location repository over the device's location source; it serves as its own source,
 * fetcher, control and publisher.
 */
class LocationRepositoryImpl(
    private val locationDataSource: LocationSource,
) : LocationRepository, LocationRepository.Source, LocationRepository.Fetcher,
    LocationRepository.Control, LocationRepository.Publisher {

    override fun source(): LocationRepository.Source = this

    override fun control(): LocationRepository.Control = this

    override val fetcher: LocationRepository.Fetcher
        get() = this

    override val publisher: LocationRepository.Publisher
        get() = this

    /**
     * Both fetches hand back the source's ApiResult unchanged, so failures reach the caller as the
     * source reports them.
     */
    override suspend fun fetchCurrent(): ApiResult<PositioningLocation> = locationDataSource.loadRoute()

    override suspend fun fetchLast(): ApiResult<PositioningLocation> = locationDataSource.refreshRoute()

    /**
     * filterNotNull drops null states instead of ending the flow, so collectors only ever receive
     * real positions.
     */
    override fun sampleSource(): Flow<PositioningLocation> = locationDataSource.getStateFlow().filterNotNull()

    override fun publish(location: PositioningLocation) = locationDataSource.setRoute(location)

    override fun setActive(isActive: Boolean) = locationDataSource.setActive(isActive)

    override fun start() = locationDataSource.start()

    override fun stop() = locationDataSource.stop()
}
