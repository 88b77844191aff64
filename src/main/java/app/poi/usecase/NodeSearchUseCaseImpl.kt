/*
 * Starts free-word node searches near the device's current location and exposes their results as a
 * stream. Fetching and observing are separate steps. fetchNodeList returns nothing, and its
 * results arrive on the nodeListFlow of repository.getFirst(). The request itself goes to
 * repository.getSecond().
 */
package app.poi.usecase

import app.activity.ApiResult
import app.navigation.model.FreeWordSearchRepositoryProvider
import app.positioning.PositioningSources
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

internal class NodeSearchUseCaseImpl(
    private val positioningOperator: PositioningSources,
    private val repository: FreeWordSearchRepositoryProvider,
    private val dispatcher: CoroutineDispatcher,
) : PoiPair {

    override fun primary(): NodeSearchUseCaseImpl = this
    override fun secondary(): NodeSearchUseCaseImpl = this

    /**
     * Fetches the nodes matching [word] around the current location, if one is known.
     */
    suspend fun fetchNodeList(word: String) {
        // The location lookup and the repository call both run on the injected dispatcher.
        withContext(dispatcher) {
            val coordinate =
                positioningOperator.getPrimary().fetchCurrentLocation().dataOrNull
            // When no current location is known, the coordinate is null and the search still runs.
            repository.getSecond().fetchNodeList(query = word, coordinate = coordinate?.coordinate)
        }
    }

    /**
     * Observes the results of [fetchNodeList].
     */
    fun observePoiList(): Flow<ApiResult<List<Poi>>> {
        return repository.getFirst().nodeListFlow.asSharedFlow()
    }
}
