/*
 * Forwards a value to the downstream collector only when it is DiagramDetail.Normal and drops
 * every other emitted value.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import kotlinx.coroutines.flow.FlowCollector

class NormalDrabeRa<T>(private val downstream : FlowCollector<T>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DiagramDetail.Normal)
            downstream.emit(value)
    }
}
