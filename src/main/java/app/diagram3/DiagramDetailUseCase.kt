/*
 * Runs diagram-detail requests on the injected dispatcher through the repository's right side and
 * exposes their outcomes from its left side. fetch returns nothing, so a caller collects
 * observeResult with the same callTag to receive the result.
 */
package app.diagram3

import app.activity.Placeholder
import app.repository.diagram.DiagramDetailRepositoryPair
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext
import java.time.LocalDateTime

class DiagramDetailUseCase (
  private val repository: DiagramDetailRepositoryPair,
  private val dispatcher: CoroutineDispatcher
) : RoutePair {

  // Both sides of the use case are served by this instance.
  override fun first(): DiagramDetailUseCase = this

  override fun second(): DiagramDetailUseCase = this

  suspend fun fetch(nodeId: String, lineId: String, direction: TransportDirectionType, dateTime: LocalDateTime?, callTag: Placeholder) {
    withContext(dispatcher) {
      // A non-null dateTime selects the dated request, whose result comes back on
      // fetchWithDateFlow; null selects the plain request and fetchFlow.
      if (dateTime != null) {
        repository.right.fetchWithDate(nodeId, lineId, direction, dateTime, callTag)
      } else {
        repository.right.fetch(nodeId, lineId, direction, callTag)
      }
    }
  }

  /**
   * Merging both result flows lets one collector see either kind of request, and the filter drops
   * results tagged for other callers.
   */
  fun observeResult(callTag: Placeholder) =
    merge(repository.left.fetchFlow.asSharedFlow(), repository.left.fetchWithDateFlow.asSharedFlow())
      .filter { it.callTag == callTag }
}
