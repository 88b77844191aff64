/*
 * Wraps a nullable string flow so each upstream value, null included, is parsed by
 * MapOption.parseSize and emitted downstream as a MapOption.
 */
package app.auth.pref

import app.map3.MapOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored map setting string of [upstream] to a [MapOption].
 */
class MapSettingFlow(val upstream: Flow<String?>) : Flow<MapOption> {

    class MapSettingCollector<T>(val downstream: FlowCollector<MapOption>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A non-null value that isn't a String throws ClassCastException here.
            downstream.emit(MapOption.parseSize(value as String?))
        }
    }

    override suspend fun collect(collector: FlowCollector<MapOption>) {
        return upstream.collect(MapSettingCollector(collector))
    }
}
