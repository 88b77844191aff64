package app.flow3

import app.map3.LocationMode
import kotlinx.coroutines.flow.FlowCollector

// Passes on the (voice index, location mode) pairs of the guidance voice stream only outside the
// location modes at ordinals 2 and 4, as observePlayGuidanceVoiceWhenTracking does.
class PlayGuidanceVoiceFilter<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val ordinal = ((value as Pair<*, *>).second as LocationMode).ordinal
        if (ordinal != 2 && ordinal != 4) {
            downstream.emit(value)
        }
    }
}
