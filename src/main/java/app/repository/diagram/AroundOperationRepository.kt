/*
 * Fetches line operations around a coordinate and emits each result on a shared flow, so callers
 * start a fetch and read its result by collecting separately.
 */
package app.repository.diagram

import app.activity.ApiResult
import app.diagram.repository.LineOperationRepository
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import kotlinx.coroutines.flow.MutableSharedFlow

class AroundOperationRepository(
    private val dataSource: LineOperationRepository
) : AroundOperationRepositoryPair {

    /**
     * The default MutableSharedFlow has no replay, so results emitted before anyone collects are
     * lost.
     */
    val results = MutableSharedFlow<ApiResult<*>>()

    override fun getLeft(): AroundOperationRepository = this
    override fun getRight(): AroundOperationRepository = this

    suspend fun fetchAroundOperation(point: Coordinate) {
        val result = dataSource.fetchLineOperations(point)
        results.emit(result)
    }
}
