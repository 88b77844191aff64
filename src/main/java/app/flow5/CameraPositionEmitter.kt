/*
 * Converts each incoming LocationSample to a MapPosition with the imported convert extension and
 * emits it; a value of any other type makes the cast throw.
 */
package app.flow5

import app.map3.MapPosition
import map.geometry.LocationSample
import kotlinx.coroutines.flow.FlowCollector
import app.location.mapping.convert

class CameraPositionEmitter(private val collector: FlowCollector<MapPosition>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val mat = (value as LocationSample).convert()
        collector.emit(mat)
    }
}
