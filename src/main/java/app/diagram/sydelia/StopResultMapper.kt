package app.diagram.sydelia

import app.sydelia.SydeLiaUpdateResult
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult
import kotlinx.coroutines.flow.FlowCollector

class StopResultMapper(
    val downstream: FlowCollector<SydeLiaResult>,
) : FlowCollector<SydeLiaUpdateResult> {

    /**
     * Only sydeLiaResult is passed on, and the rest of the update is dropped.
     */
    override suspend fun emit(value: SydeLiaUpdateResult) {
        downstream.emit(value.sydeLiaResult)
    }
}
