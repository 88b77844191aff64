/*
 * Runs diagram-history writes and loads on the injected dispatcher through the repository's right
 * side and offers their outcomes as flows from its left side. The suspend methods return no data,
 * so callers read results from the observe methods. Loads can be matched to a caller by callTag,
 * while insert, delete and delete-all results carry no tag. getFlow feeds both the tagged load
 * observer and the my-station view.
 */
package app.diagram3

import app.activity.ApiResult
import app.activity.Placeholder
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import app.repository.diagram.DiagramHistoryRepositoryPair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DiagramHistoryUseCase (
  private val repository: DiagramHistoryRepositoryPair,
  private val dispatcher: CoroutineDispatcher
) : LinkPair {

  // Both sides of the use case are served by this instance.
  override fun first(): DiagramHistoryUseCase = this

  override fun second(): DiagramHistoryUseCase = this

  suspend fun delete(diagramHistory: DiagramHistory) {
    withContext(dispatcher) { repository.right.delete(diagramHistory) }
  }
  
  suspend fun deleteAll() {
    withContext(dispatcher) { repository.right.deleteAll() }
  }

  suspend fun insertAndDeleteOld(diagramHistory: DiagramHistory) {
    // The cap handed to the repository together with the new entry is MAX_NUMBER_OF_HISTORY, which
    // is 20.
    withContext(dispatcher) { repository.right.insertAndDeleteOld(diagramHistory, MAX_NUMBER_OF_HISTORY) }
  }

  /**
   * Returns nothing; the list is emitted on getFlow and read through
   * observeLoadOrderByTimeResult with the same callTag.
   */
  suspend fun loadOrderByTime(callTag: Placeholder) {
    withContext(dispatcher) { repository.right.loadOrderByTime(callTag) }
  }

  /**
   * These observers are untagged, so every collector sees each insert, delete or delete-all
   * result, whichever caller started it.
   */
  fun observeInsertResult(): Flow<ApiResult<Unit>> = repository.left.insertFlow.asSharedFlow()

  fun observeDeleteResult(): Flow<ApiResult<Unit>> = repository.left.deleteFlow.asSharedFlow()

  fun observeDeleteAllResult(): Flow<ApiResult<Unit>> = repository.left.deleteAllFlow.asSharedFlow()

  /**
   * A load result reaches only collectors that pass the callTag given to loadOrderByTime.
   * observeResultForMyStation reads the same getFlow without that filter, so it also sees loads
   * tagged for other callers.
   */
  fun observeLoadOrderByTimeResult(callTag: Placeholder) =
    repository.left.getFlow.asSharedFlow()
      .filter { it.callTag == callTag }

  // Keeps only histories whose station can be registered as a my-station.
  fun observeResultForMyStation() =
    repository.left.getFlow.asSharedFlow()
      .map { result ->
        when (result) {
          is ApiResult.SuccessResult -> ApiResult.SuccessResult(
            result.data.filter { it.line.mobilityType.isMyStationRegistrable },
            null
          )
          is ApiResult.ErrorResult -> result
        }
      }

  companion object {
    /**
     * Upper bound on stored histories; in this class it is used only by insertAndDeleteOld.
     */
    const val MAX_NUMBER_OF_HISTORY = 20
  }
}
