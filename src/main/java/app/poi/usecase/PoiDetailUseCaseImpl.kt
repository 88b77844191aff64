/*
 * Requests POI details and exposes the repository's detail stream together with a callTag.
 * fetchDetail sends the request to repository.getSecond() and returns nothing. observePoiDetail
 * reads repository.getFirst().detailFlow and returns a read-only view of it, so callers cannot
 * emit into it.
 */
package app.poi.usecase

import app.activity.Placeholder
import app.navigation.model.PoiDetailRepositoryProvider
import app.startup.PoiDetailFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

internal class PoiDetailUseCaseImpl(
    private val repository: PoiDetailRepositoryProvider,
    private val dispatcher: CoroutineDispatcher,
) : TrafficPair {

    override fun primary(): PoiDetailUseCaseImpl = this

    override fun secondary(): PoiDetailUseCaseImpl = this

    /**
     * Requests the detail of a POI; the result is delivered tagged with [callTag].
     */
    suspend fun fetchDetail(poiId: String, detailKey: String, callTag: Placeholder) {
        // Runs on the injected dispatcher.
        withContext(dispatcher) {
            // detailKey is passed on as poiType, and callTag as tag.
            repository.getSecond().fetchDetail(
                poiId = poiId,
                poiType = detailKey,
                tag = callTag,
            )
        }
    }

    /**
     * Observes the detail results that carry [callTag].
     */
    fun observePoiDetail(callTag: Placeholder) = PoiDetailFlow(
        repository.getFirst().detailFlow.asSharedFlow(),
        callTag,
    )
}
