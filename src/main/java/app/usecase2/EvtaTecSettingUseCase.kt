/*
 * Gives callers one entry point for alarm settings: reads go through the primary side of the alarm
 * stream pair and changes go through its secondary side. Reads return flows or ApiResult values,
 * and writes are suspend calls that pass straight to the repository. The date provider is used
 * only to build the date-based list. Both interface accessors return this same instance. The
 * boolean streams are derived by mapping that date-based list.
 */
package app.usecase2

import app.activity.ApiResult
import app.evtatec.AlarmStreamPair
import app.clock2.DateTimeProvider
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.TimeEvtaTecSetting
import transfer.alarm.EvtaTecSetting

class EvtaTecSettingUseCase(
    private val alarmRepository: AlarmStreamPair,
    private val dateProvider: DateTimeProvider,
) : GuidanceFlowPair {

    /**
     * Both pair accessors return this instance, so either side of the pair reaches the same
     * methods.
     */
    override fun primary(): EvtaTecSettingUseCase = this

    override fun secondary(): EvtaTecSettingUseCase = this

    fun observeAlarmsByRoute(): Flow<ApiResult<Map<RouteIdentifier, List<EvtaTecSetting>>>> =
        alarmRepository.primary().fetchResultFlow.asSharedFlow()

    /**
     * The time is read once when this method is called and passed in as a fixed value, so a
     * collector keeps that time until the method is called again.
     */
    fun observeAlarmsByDate(): Flow<List<EvtaTecSetting>> =
        alarmRepository.primary().createTimeAlarmFlow(dateProvider.now())

    suspend fun deleteAlarms(alarms: List<EvtaTecSetting>): Unit =
        alarmRepository.secondary().delete(alarms)

    suspend fun deleteAlarm(alarm: EvtaTecSetting): Unit =
        alarmRepository.secondary().delete(alarm)

    fun observeUpdateResult(): Flow<ApiResult<Unit>> =
        alarmRepository.primary().deleteAllFlow.asSharedFlow()

    suspend fun clearAlarms(): Unit = alarmRepository.secondary().deleteAllSetting()

    suspend fun updateAlarmTime(arriveTime: LocalDateTime): Unit =
        alarmRepository.secondary().deleteOldSetting(arriveTime)

    /**
     * Each call builds a new date-based flow; true means the current list has at least one setting
     * of any kind.
     */
    fun existsAvailableAlarmStream(): Flow<Boolean> =
        observeAlarmsByDate().map { it.isNotEmpty() }

    /**
     * A list holding only TimeEvtaTecSetting entries gives false here, while
     * existsAvailableAlarmStream gives true for the same list.
     */
    fun existsAvailableLocationAlarmStream(): Flow<Boolean> =
        observeAlarmsByDate().map { alarms -> alarms.any { it is LocationEvtaTecSetting } }

    fun observeAlarmAvailability(): Flow<Boolean> = alarmRepository.primary().createAlarmFlagFlow()

    suspend fun deleteAllAlarms(): Unit = alarmRepository.secondary().fetchAllDataGroupByRouteIdentifier()

    suspend fun fetchRouteAlarm(
        alarmMailId: String,
    ): ApiResult<LocationEvtaTecSetting> {
        // Location and time lookups use separate data sources on the primary side but the same
        // findRoute call keyed by the alarm id.
        val api = alarmRepository.primary().locationAlarmDataSource
        return api.findRoute(alarmMailId)
    }

    suspend fun fetchEvtaTec(
        alarmMailId: String,
    ): ApiResult<TimeEvtaTecSetting> {
        val api = alarmRepository.primary().timeAlarmDataSource
        return api.findRoute(alarmMailId)
    }

    suspend fun saveAlarm(alarm: EvtaTecSetting): Unit =
        alarmRepository.secondary().insert(alarm)
}
