/*
 * Keeps the time-based and location-based settings in two separate sources and shows them as one
 * repository. Each insert or delete is sent to the source that matches the setting's subtype. The
 * operation's ApiResult is emitted on its own shared flow, and then
 * fetchAllDataGroupByRouteIdentifier reloads both sources into fetchResultFlow. These
 * MutableSharedFlows have no replay, so a collector sees only values emitted after it subscribes.
 */
package app.evtatec

import app.activity.ApiResult
import app.route.data.DatedRouteRepository
import app.route.data.RouteRepository
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.TimeEvtaTecSetting
import transfer.alarm.EvtaTecSetting

class EvtaTecSettingRepository(
    internal val timeAlarmDataSource: DatedRouteRepository,
    internal val locationAlarmDataSource: RouteRepository,
) : AlarmStreamPair {

    /**
     * Sorts by baseTime using compareValues, so a null baseTime sorts before any non-null one.
     * Each element must be a EvtaTecSetting or the cast throws.
     */
    private class RouteDataComparator<T> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            val t1 = (o1 as EvtaTecSetting).baseTime
            val t2 = (o2 as EvtaTecSetting).baseTime
            return compareValues(t1, t2)
        }
    }

    /**
     * Carries only successful results, because the reload emits nothing when either source fails.
     */
    internal val fetchResultFlow = MutableSharedFlow<ApiResult<Map<RouteIdentifier, List<EvtaTecSetting>>>>()
    private val insertFlow = MutableSharedFlow<ApiResult<Unit>>()
    private val deleteFlow = MutableSharedFlow<ApiResult<Unit>>()
    internal val deleteAllFlow = MutableSharedFlow<ApiResult<Unit>>()
    private val deleteOldFlow = MutableSharedFlow<ApiResult<Unit>>()

    /**
     * Both roles of the pair return this same instance.
     */
    override fun primary(): EvtaTecSettingRepository = this

    override fun secondary(): EvtaTecSettingRepository = this

    /**
     * The time settings from [dateTime] on and all location settings, location settings first.
     */
    fun createTimeAlarmFlow(dateTime: LocalDateTime): Flow<List<EvtaTecSetting>> = combine(
        timeAlarmDataSource.getDataSource(dateTime),
        locationAlarmDataSource.getDataSource()
    ) { timeList, locationList ->
        locationList + timeList
    }

    /**
     * Deletes the settings one at a time. For an empty list, all() is true and firstOrNull finds
     * nothing, so nothing is emitted on deleteFlow, but the reload still runs. For example,
     * results [Success, Error, Success] emit the Error. A result that is neither a success nor an
     * error is never emitted.
     */
    suspend fun delete(alarmList: List<EvtaTecSetting>) {
        val result = alarmList.map {
            fetchAlarmData(evtaTecSetting = it)
        }
        // Reports the first failure if any deletion failed, otherwise the first success
        if (!result.all { it is ApiResult.SuccessResult }) {
            result.firstOrNull {
                it is ApiResult.ErrorResult
            }?.also {
                deleteFlow.emit(it)
            }
        } else {
            result.firstOrNull {
                it is ApiResult.SuccessResult
            }?.also {
                deleteFlow.emit(it)
            }
        }
        fetchAllDataGroupByRouteIdentifier()
    }

    suspend fun delete(setting: EvtaTecSetting) {
        fetchAlarmData(evtaTecSetting = setting).also {
            deleteFlow.emit(it)
        }
        fetchAllDataGroupByRouteIdentifier()
    }

    suspend fun deleteAllSetting() {
        // Both refreshes always run, even if the first one fails. When both fail, the time
        // source's error is the one reported.
        val timeAlarmResult = timeAlarmDataSource.refreshAll()
        val locationAlarmResult = locationAlarmDataSource.refreshAll()
        val result = if (timeAlarmResult is ApiResult.ErrorResult) {
            timeAlarmResult
        } else if (locationAlarmResult is ApiResult.ErrorResult) {
            locationAlarmResult
        } else {
            ApiResult.SuccessResult(Unit)
        }
        deleteAllFlow.emit(result)
        fetchAllDataGroupByRouteIdentifier()
    }

    /**
     * Sends the deletion to the source that holds this subtype. The when expression has no else,
     * so these two subtypes must cover every EvtaTecSetting.
     */
    private suspend fun fetchAlarmData(evtaTecSetting: EvtaTecSetting): ApiResult<Unit> {
        return when (evtaTecSetting) {
            is LocationEvtaTecSetting -> {
                locationAlarmDataSource.deleteRoute(evtaTecSetting)
            }

            is TimeEvtaTecSetting -> {
                timeAlarmDataSource.deleteRoute(evtaTecSetting)
            }
        }
    }

    suspend fun deleteOldSetting(time: LocalDateTime) {
        // Only the time source is passed the cutoff time; location settings are left unchanged.
        deleteOldFlow.emit(
            timeAlarmDataSource.saveRoute(time)
        )
        fetchAllDataGroupByRouteIdentifier()
    }

    fun createAlarmFlagFlow(): Flow<Boolean> = combine(
        timeAlarmDataSource.observeEnabled(),
        locationAlarmDataSource.observeEnabled(),
    ) { timeFetch, locationFetch ->
        // The flag is true when either source reports true.
        timeFetch || locationFetch
    }

    /**
     * Example: time {A:[t2]} and location {A:[l1], B:[l2]} give A→[t2,l1] re-sorted by baseTime
     * and B→[l2]. A route found in only one source is still kept.
     */
    suspend fun fetchAllDataGroupByRouteIdentifier() {
        val timeAlarmResult = timeAlarmDataSource.getRoutesById()
        val locationAlarmResult = locationAlarmDataSource.getRoutesById()
        if (timeAlarmResult is ApiResult.SuccessResult && locationAlarmResult is ApiResult.SuccessResult) {
            val timeAlarmList = timeAlarmResult.data
            val locationAlarmList = locationAlarmResult.data
            // Merges both sources per route and sorts each route's settings by base time
            val result = (timeAlarmList.entries.asSequence() + locationAlarmList.entries.asSequence())
                .groupBy({ it.key }, { it.value })
                .map { (key, alarmList) ->
                    key to alarmList.flatten().sortedWith(RouteDataComparator())
                }
                .toMap()

            fetchResultFlow.emit(
                ApiResult.SuccessResult(result)
            )
        }
    }

    suspend fun insert(evtaTecData: EvtaTecSetting) {
        // Location settings go through saveRoute and time settings go through updateRoute. The
        // result is emitted before the reload.
        val result = when (evtaTecData) {
            is LocationEvtaTecSetting -> {
                locationAlarmDataSource.saveRoute(evtaTecData)
            }

            is TimeEvtaTecSetting -> {
                timeAlarmDataSource.updateRoute(evtaTecData)
            }
        }
        insertFlow.emit(result)
        fetchAllDataGroupByRouteIdentifier()
    }
}
