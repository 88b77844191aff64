/*
 * Publishes line-operation lookups on getFlow rather than returning them, and both pair accessors
 * yield this instance.
 */
package app.repository.diagram

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import app.diagram.repository.LineOperationQuery
import kotlinx.coroutines.flow.MutableSharedFlow

class LineOperationRepository(private val dataSource: LineOperationQuery) :
    LineOperationRepositoryPair {
    override fun getLeft(): LineOperationRepository = this
    override fun getRight(): LineOperationRepository = this

    val getFlow = MutableSharedFlow<ApiResult<List<LineOperation>>>()

    suspend fun fetchLineOperation(lineId: String) {
        // lineId goes unchanged to the by-name lookup, and the result is emitted without withTag.
        val result = dataSource.fetchLineOperationsByName(lineId)
        getFlow.emit(result)
    }
}
