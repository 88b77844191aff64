package app.evtatec

import app.activity.ApiError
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

internal class EvtaTecSettingRepository(
    private val timeAlarmDataSource: DatedRouteRepository<TimeEvtaTecSetting>,
    private val locationAlarmDataSource: RouteRepository<LocationEvtaTecSetting>,
) : EvtaTecRepository {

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
     * These flows have no replay or buffer, so an emit with no active collector is dropped and
     * only collectors already subscribed see a result.
     */
    private val fetchResultFlow = MutableSharedFlow<ApiResult<Map<RouteIdentifier, List<EvtaTecSetting>>>>()
    private val insertFlow = MutableSharedFlow<ApiResult<Unit>>()
    private val deleteFlow = MutableSharedFlow<ApiResult<Unit>>()
    private val deleteAllFlow = MutableSharedFlow<ApiResult<Unit>>()
    private val deleteOldFlow = MutableSharedFlow<ApiResult<Unit>>()

    /**
     * Both roles resolve to this same instance.
     */
    override val primary: EvtaTecSettingRepository
        get() = this
    override val secondary: EvtaTecSettingRepository
        get() = this

    override fun createTimeAlarmFlow(dateTime: LocalDateTime): Flow<ApiResult<List<TimeEvtaTecSetting>>> = combine(
        timeAlarmDataSource.getDataSource(dateTime),
        locationAlarmDataSource.getDataSource()
    ) { timeResult, locationResult ->
        when {
            // The location source only gates the result and its data is discarded. A time success
            // paired with a non-success location result becomes ParseError.
            timeResult is ApiResult.ErrorResult -> {
                timeResult
            }
            timeResult is ApiResult.SuccessResult && locationResult is ApiResult.SuccessResult -> {
                ApiResult.SuccessResult(timeResult.data)
            }
            else -> {
                ApiResult.ErrorResult(ApiError.ClientError.ParseError)
            }
        }
    }

    override suspend fun delete(alarmList: List<EvtaTecSetting>) {
        // map runs every deletion even after one fails, so the remaining settings are still
        // removed. An empty list emits nothing on deleteFlow, but the refresh below still runs.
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
        // Every mutation emits its own result first and then re-fetches, so fetchResultFlow
        // reflects the change.
        fetchAllDataGroupByRouteIdentifier()
    }

    override suspend fun delete(setting: EvtaTecSetting) {
        fetchAlarmData(evtaTecSetting = setting).also {
            deleteFlow.emit(it)
        }
        fetchAllDataGroupByRouteIdentifier()
    }

    override suspend fun deleteAllSetting() {
        // Both sources are cleared even if the first fails. A time-source error takes precedence
        // in the reported result.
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
     * Sends the deletion to the source matching the setting's subtype.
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

    override suspend fun deleteOldSetting(time: LocalDateTime) {
        deleteOldFlow.emit(
            timeAlarmDataSource.saveRoute(time)
        )
        fetchAllDataGroupByRouteIdentifier()
    }

    override fun createAlarmFlagFlow(): Flow<Boolean?> = combine(
        timeAlarmDataSource.observeEnabled(),
        locationAlarmDataSource.observeEnabled(),
    ) { timeFetch, locationFetch ->
        when {
            // null means at least one source's state is unknown. Otherwise the flag is true when
            // either source reports true.
            timeFetch == null || locationFetch == null -> {
                null
            }

            else -> {
                (timeFetch == true) || (locationFetch == true)
            }
        }
    }

    override suspend fun fetchAllDataGroupByRouteIdentifier() {
        val timeAlarmResult = timeAlarmDataSource.getRoutesById()
        val locationAlarmResult = locationAlarmDataSource.getRoutesById()
        // If either lookup fails nothing is emitted, so collectors keep the previous map.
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

    override suspend fun insert(evtaTecData: EvtaTecSetting) {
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
