/*
 * Converts each LocationMode into a drawable resource ID by ordinal and forwards it to the wrapped
 * collector.
 */
package app.currentlocation

import app.map3.LocationMode
import kotlinx.coroutines.flow.FlowCollector

// LocationMode を drawable のリソース ID に変換して下流の FlowCollector へ流す
class IconFlowMapper<D>(
    private val upstream: FlowCollector<Int>
) : FlowCollector<D> {
    override suspend fun emit(value: D) {
        val data = when ((value as LocationMode).ordinal) {
            0 -> 2131231277
            1 -> 2131231275
            2 -> 2131231276
            // Ordinals 3 and 4 share one icon, and ordinals above 4 throw.
            3, 4 -> 2131231274
            else -> throw NoWhenBranchMatchedException()
        }
        upstream.emit(data)
    }
}
