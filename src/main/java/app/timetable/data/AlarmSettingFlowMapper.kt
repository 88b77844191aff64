package app.timetable.data

import app.database.entity.LocationEvtaTecSettingEntity
import kotlinx.coroutines.flow.FlowCollector
import transfer.alarm.LocationEvtaTecSetting

// Converts each emitted list of entities to models before passing it on.
class AlarmSettingFlowMapper<T>(private val upstream: FlowCollector<List<LocationEvtaTecSetting>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked: value must be a list of these entities, or emit throws a
        // ClassCastException.
        upstream.emit((value as List<LocationEvtaTecSettingEntity>).map {
            with(LocationEvtaTecSettingLocalSource) { it.toModel() }
        })
    }
}
