/*
 * Runs list fetches on the injected dispatcher through the right repository and reads their
 * results from the left repository's shared flows, filtered by call tag. A caller tags each fetch
 * with a Placeholder and observes with the same tag, so callers sharing one stream see only their
 * own results.
 */
package app.diagram3

import app.activity.Placeholder
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import app.repository.diagram.SydeLiaRepositoryPair
import app.transit.request.SydeLiaRequest
import java.util.ArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SydeLiaUseCase(
    private val repository: SydeLiaRepositoryPair,
    private val dispatcher: CoroutineDispatcher
) : DiagramPair {

    override fun first(): SydeLiaUseCase = this

    override fun second(): SydeLiaUseCase = this

    suspend fun fetchSydeLiaLists(
        param: ArrayList<SydeLiaRequest>,
        callTag: Placeholder
    ) {
        // withContext suspends until the repository call returns, and the caller then resumes on
        // its own context.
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
     * A read-only view of the shared result stream, keeping only the results of callTag's
     * requests.
     */
    fun observeSydeLiaListResult(callTag: Placeholder) =
        repository.left.sydeLiaFlow.asSharedFlow().filter { it.callTag == callTag }

    fun observeSydeLiaListsResult(callTag: Placeholder) =
        repository.left.sydeLiaListFlow.asSharedFlow().filter { it.callTag == callTag }
}
