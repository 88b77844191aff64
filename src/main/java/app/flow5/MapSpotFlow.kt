/*
 * Wraps a flow of map spots so its collectors see only spots whose name is neither null nor empty.
 * collect subscribes upstream through MapSpotNameFilter, which forwards named spots to the given
 * collector and drops the rest without emitting.
 */
package app.flow5

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 名前が空でないマップスポットだけを流す
 */
class MapSpotFlow internal constructor(val upstream: Flow<NTMapSpotData>) : Flow<NTMapSpotData> {
    override suspend fun collect(collector: FlowCollector<NTMapSpotData>) {
        this.upstream.collect(MapSpotNameFilter(collector))
    }

    class MapSpotNameFilter<T : Any?> internal constructor(val collector: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A value that is not NTMapSpotData makes this cast throw, which ends the collection
            // with that exception.
            val name = (value as NTMapSpotData).getName()
            val hasName = name != null && !name.isEmpty()
            if (hasName) return this.collector.emit(value)
        }
    }
}
