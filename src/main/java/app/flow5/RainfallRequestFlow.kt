/*
 * Narrows a flow of access request types to RAINFALL only: each collect runs the upstream once
 * through RainfallRequestEmitter, which drops every other type.
 */
package app.flow5

import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RainfallRequestFlow(
    private val upstream: Flow<NTOnAccessRequestListener.NTMapRequestType>
) : Flow<NTOnAccessRequestListener.NTMapRequestType> {
    override suspend fun collect(collector: FlowCollector<NTOnAccessRequestListener.NTMapRequestType>) {
        upstream.collect(RainfallRequestEmitter(collector))
    }
}
