package app.repository.diagram

import app.activity.ApiResult
import app.activity.Placeholder
import app.diagram.repository.TransportSearchRepository
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.coroutines.flow.MutableSharedFlow
import java.time.LocalDateTime

class DiagramDetailRepository(
    val dataSource: TransportSearchRepository
) : StreamPairC<DiagramDetailRepository, DiagramDetailRepository> {
    /**
     * Both sides of the pair are this same instance.
     */
    override fun getLeft() = this
    override fun getRight() = this

    /**
     * Both flows have no replay, so results emitted before collection starts are lost.
     */
    val fetchFlow = MutableSharedFlow<ApiResult<*>>()

    suspend fun fetch(
        node: String,
        lineId: String,
        direction: TransportDirectionType,
        placeholder: Placeholder
    ) {
        // Searches without a date; fetchWithDate passes targetDate to searchTimetable instead.
        dataSource.searchTransitOptions(
            node, lineId, direction,
        ).withTag(placeholder).also {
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
        dataSource.searchTimetable(node, lineId, direction, targetDate)
            .withTag(placeholder).also {
                fetchWithDateFlow.emit(it)
            }
    }

}
