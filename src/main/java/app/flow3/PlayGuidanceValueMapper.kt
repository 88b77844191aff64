package app.flow3

import kotlinx.coroutines.flow.FlowCollector

// Passes on the voice index of each (voice index, location mode) pair that PlayGuidanceVoiceFilter
// let through, as observePlayGuidanceVoiceWhenTracking's map does.
class PlayGuidanceValueMapper<T>(private val downstream: FlowCollector<Int>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit((value as Pair<*, *>).first as Int)
    }
}
