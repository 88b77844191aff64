package app.mapui.coroutine

import app.map3.LocationMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a pair of a flag and a [LocationMode] to `true` when the flag is set
 * and the mode's ordinal is 2 or 4.
 */
internal class MapSettingsMapper<T>(private val upstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the Pair class is checked at runtime, so a value that is not a Pair throws here.
        with((value as Pair<Boolean, LocationMode>)) {
            // The result depends on LocationMode's declaration order, so reordering its constants
            // changes which modes pass.
            upstream.emit(this.first && this.second.ordinal.let { ordinal -> (ordinal == 2 || ordinal == 4) })
        }
    }
}
