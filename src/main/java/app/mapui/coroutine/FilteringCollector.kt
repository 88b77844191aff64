package app.mapui.coroutine

import flow.mapping.SettingResult
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values other than SettingResult.Granted are dropped without reaching upstream.
        if (value == SettingResult.Granted) {
            upstream.emit(value)
        }
    }
}
