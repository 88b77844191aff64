/*
 * Fetches line operations for one line on the injected dispatcher and exposes results through a
 * separate flow. fetchLineOperation returns nothing, and the list is read from
 * observeLineOperation.
 */
package app.diagram3

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import app.repository.diagram.LineOperationRepositoryPair

class LineOperationUseCase (
  private val repository: LineOperationRepositoryPair,
  private val dispatcher: CoroutineDispatcher
) : ItemPair {

  // Both sides of the use case are served by this instance.
  override fun first(): LineOperationUseCase = this

  override fun second(): LineOperationUseCase = this

  suspend fun fetchLineOperation(lineId: String) {
    withContext(dispatcher) { repository.right.fetchLineOperation(lineId) }
  }

  /**
   * Results carry no callTag here, so each collector receives every fetch result, whatever lineId
   * was requested.
   */
  fun observeLineOperation(): Flow<ApiResult<List<LineOperation>>> = repository.left.getFlow.asSharedFlow()
}
