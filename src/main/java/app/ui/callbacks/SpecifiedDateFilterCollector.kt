/*
 * Filters a stream of values so that only DiagramDetail.SpecifiedDate instances reach the upstream
 * collector; Normal details and anything else are dropped.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import kotlinx.coroutines.flow.FlowCollector

internal class SpecifiedDateFilterCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DiagramDetail.SpecifiedDate) {
            upstream.emit(value)
        }
    }
}
