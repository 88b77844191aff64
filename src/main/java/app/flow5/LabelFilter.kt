/*
 * Passes a value on only when its label is neither null nor empty. Other values are dropped
 * without emitting, and a value that is not NTAnnotationData makes the cast throw.
 */
package app.flow5

import com.sysazo.components.map3.render.manager.annotation.NTAnnotationData
import kotlinx.coroutines.flow.FlowCollector

/**
 * POIラベルに文字列が含まれているか判定
 */
class LabelFilter<T : Any?> internal constructor(val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val label = (value as NTAnnotationData).label
        val hasLabel = label != null && !label.isEmpty()
        if (hasLabel) return this.upstream.emit(value)
    }
}
