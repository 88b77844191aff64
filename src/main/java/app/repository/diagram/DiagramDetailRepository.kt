/*
 * Runs diagram detail searches, with or without a target date, and emits each result on a shared
 * flow kept per search kind. Each result goes through withTag with the caller's placeholder before
 * it is emitted, and collectors pick the flow that matches the call they made.
 */
package app.repository.diagram

import app.activity.ApiResult
import app.activity.Placeholder
import app.diagram.repository.TransportSearchRepository
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.coroutines.flow.MutableSharedFlow
import java.time.LocalDateTime

class DiagramDetailRepository(
    val dataSource: TransportSearchRepository
) : DiagramDetailRepositoryPair {
    /**
     * Both sides of the pair resolve to this same instance.
     */
    override fun getLeft(): DiagramDetailRepository = this
    override fun getRight(): DiagramDetailRepository = this

    val fetchFlow = MutableSharedFlow<ApiResult<*>>()

    suspend fun fetch(
        node: String,
        lineId: String,
        direction: TransportDirectionType,
        placeholder: Placeholder
    ) {
        // Searches without a date; fetchWithDate passes targetDate to fetchWithDate instead.
        dataSource.fetch(
            node, lineId, direction,
        ).withTag(placeholder).also {
            // The default MutableSharedFlow suspends emit until current subscribers take the
            // value; with no subscribers, the result is dropped.
            fetchFlow.emit(it)
        }
    }

    val fetchWithDateFlow = MutableSharedFlow<ApiResult<*>>()
    suspend fun fetchWithDate(
        node: String,
        lineId: String,
        direction: TransportDirectionType,
        targetDate: LocalDateTime,
        placeholder: Placeholder
    ) {
        dataSource.fetchWithDate(node, lineId, direction, targetDate)
            .withTag(placeholder).also {
                fetchWithDateFlow.emit(it)
            }
    }

}
