/*
 * Converts each incoming LocationMode into one of two color resource IDs, chosen by ordinal, and
 * forwards it to the wrapped collector.
 */
package app.currentlocation

import app.map3.LocationMode
import kotlinx.coroutines.flow.FlowCollector

// LocationMode を color のリソース ID に変換して下流の FlowCollector へ流す
class ColorFlowMapper<T>(
    private val upstream: FlowCollector<Int>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Ordinals 0 and 1 share one color and 2 to 4 share the other; a value that is not a
        // LocationMode fails the cast.
        val data = when ((value as LocationMode).ordinal) {
            0, 1 -> 2131100467

            2, 3, 4 -> 2131100540

            else -> throw NoWhenBranchMatchedException()
        }
        upstream.emit(data)
    }
}
