/*
 * Exposes commuter pass status as a RouteFlowPair whose two accessors both return this instance.
 * Fetching goes through the repository's secondary side on the injected dispatcher, while
 * observing wraps the primary side's resultFlow.
 */
package app.usecase2

import app.auth2.IndexedFlowCollector
import app.flow.toLiveEvent
import app.evtatec.EvtaTecSourcePair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CommuterPassUseCase(
    private val repository: EvtaTecSourcePair,
    private val dispatcher: CoroutineDispatcher,
) : RouteFlowPair {

    override fun getRouteFlow(): CommuterPassUseCase = this
    override fun getRouteStatusFlow(): CommuterPassUseCase = this

    /**
     * 定期券登録状況の取得
     */
    suspend fun fetchCommuterPassRegisterStatus() {
        withContext(dispatcher) {
            // The fetch outcome is discarded here, because the function returns Unit.
            repository.secondary().fetch()
        }
    }

    /**
     * 定期券登録状況の監視
     */
    fun observeCommuterPassRegisterStatus() : IndexedFlowCollector {
        return IndexedFlowCollector(repository.primary().resultFlow.toLiveEvent(), 2)
    }
}
