/*
 * Passes only DiagramDetail.SpecifiedDate values on to the upstream collector and silently
 * discards every other value, including Normal details.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import kotlinx.coroutines.flow.FlowCollector

internal class SpecifiedDateFilterEmitter<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DiagramDetail.SpecifiedDate) {
            upstream.emit(value)
        }
    }
}
