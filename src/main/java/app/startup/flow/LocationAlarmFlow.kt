package app.startup.flow

import app.database.entity.LocationEvtaTecSettingEntity
import app.timetable.data.AlarmSettingFlowMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import transfer.alarm.LocationEvtaTecSetting

/**
 * The stored location alarm settings as models: each list of entities [upstream] emits is passed
 * on converted through AlarmSettingFlowMapper. [flags] is not used.
 */
class LocationAlarmFlow(
    private val upstream: Flow<List<LocationEvtaTecSettingEntity>>,
    @Suppress("UNUSED_PARAMETER") flags: Int = 0,
) : Flow<List<LocationEvtaTecSetting>> {
    override suspend fun collect(collector: FlowCollector<List<LocationEvtaTecSetting>>) =
        upstream.collect(AlarmSettingFlowMapper(collector))
}
