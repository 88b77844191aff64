package app.diagram3

import app.activity.Placeholder
import app.flow.FlowUtils
import app.repository.diagram.SydeLiaRepositoryPair
import app.startup.flow.CollectFlowHelper
import app.transit.request.SydeLiaRequest
import java.util.ArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Fetches run on the injected dispatcher; results arrive through separate observe flows.
 */
class SydeLiaUseCase(
    private val repository: SydeLiaRepositoryPair,
    private val dispatcher: CoroutineDispatcher
) : DiagramPair {

    /**
     * Both provider roles return this same instance.
     */
    override fun first(): SydeLiaUseCase = this

    override fun second(): SydeLiaUseCase = this

    suspend fun fetchSydeLiaLists(
        param: ArrayList<SydeLiaRequest>,
        callTag: Placeholder
    ) {
        // Switches to dispatcher, so callers need not leave their own context.
        withContext(dispatcher) {
            repository.right.fetchStopStations(param, callTag)
        }
    }

    suspend fun fetchSydeLiaList(
        request: SydeLiaRequest,
        param: Boolean,
        callTag: Placeholder
    ) {
        withContext(dispatcher) {
            repository.right.fetchSydeLiaList(request, param, callTag)
        }
    }

    /**
     * Wraps a read-only view of the shared result stream together with callTag.
     */
    fun observeSydeLiaListResult(callTag: Placeholder): MappingFlow {
        val orDefault = repository.first.sydeLiaListResult
        return MappingFlow(FlowUtils.asReadOnly(orDefault), callTag, 0)
    }

    fun observeSydeLiaListsResult(callTag: Placeholder): CollectFlowHelper {
        return CollectFlowHelper(FlowUtils.asReadOnly(repository.first.sydeLiaListsResult), callTag, 1)
    }
}
