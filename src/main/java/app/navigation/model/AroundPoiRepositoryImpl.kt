/*
 * Fetches stations and bus stops around a location from an AroundPoiSource and publishes the
 * results on two separate shared flows. Callers get nothing back from the fetch methods; they
 * observe stationFlow or busStopFlow instead. Each result is tagged with the caller's callTag
 * before emission, so a collector can tell which request produced it.
 */
package app.navigation.model

import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.source.AroundPoiSource
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import kotlinx.coroutines.flow.MutableSharedFlow

internal class AroundPoiRepositoryImpl(
    private val dataSource: AroundPoiSource
) : AroundPoiRepositoryImplProvider {

    /**
     * Both flows use default MutableSharedFlow settings, so results are not replayed to late
     * collectors, and emit suspends until current collectors take the value.
     */
    val stationFlow = MutableSharedFlow<ApiResult<AroundPoiList>>()

    val busStopFlow = MutableSharedFlow<ApiResult<AroundPoiList>>()

    /**
     * getFirst and getSecond both hand out this one instance.
     */
    override fun getFirst(): AroundPoiRepositoryImpl = this

    override fun getSecond(): AroundPoiRepositoryImpl = this

    /**
     * Radius and limit are forwarded unchecked, and an error result is emitted on stationFlow just
     * like a success.
     */
    suspend fun fetchAroundStation(
        coordinate: PoiSearchLocation,
        radius: Int,
        limit: Int,
        callTag: Placeholder
    ) {
        // Stations use fetchAroundStation; the source sends its first number as the radius and its
        // second as the limit.
        stationFlow.emit(
            dataSource.fetchAroundStation(
                coordinate, radius, limit
            ).withTag(callTag)
        )
    }

    /**
     * Results land on busStopFlow, so a collector of stationFlow never sees them.
     */
    suspend fun fetchAroundBusStop(
        coordinate: PoiSearchLocation,
        radius: Int,
        limit: Int,
        callTag: Placeholder
    ) {
        // Bus stops go through fetchAroundBusStop rather than fetchAroundStation.
        busStopFlow.emit(
            dataSource.fetchAroundBusStop(
                coordinate, radius, limit
            ).withTag(callTag)
        )
    }
}
