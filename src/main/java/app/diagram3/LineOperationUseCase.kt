package app.diagram3

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import app.repository.diagram.StreamPairE

class LineOperationUseCase (
  private val repository: StreamPairE,
  private val dispatcher: CoroutineDispatcher
) : LineOperationUseCaseType {

  // Both sides of the use case are served by this instance.
  override val left: LineOperationUseCase get() = this

  override val right: LineOperationUseCase get() = this

  /**
   * Returns nothing; the result arrives through observeLineOperation.
   */
  suspend fun fetchLineOperation(lineId: String) {
    withContext(dispatcher) { repository.right.fetchLineOperation(lineId) }
  }

  /**
   * Not filtered, so collectors receive results for every lineId fetched.
   */
  fun observeLineOperation(): Flow<ApiResult<List<LineOperation>>> = repository.left.getRepositoryOwner.asSharedFlow()
}
