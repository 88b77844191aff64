/*
 * Stores and reads the diagram route history on the device through the DAO. Reads turn each stored
 * row into a DiagramHistory holding a Node and a Line, and writes turn a DiagramHistory into an
 * entity stamped with a time. Every write and delete turns the DAO's returned row id or count into
 * an ApiResult, and failures carry a LoginError.Error message. updateHistory and delete take the
 * time from the injected clock, while insertWithUpdateTime lets the caller supply it.
 */
package app.timetable.data

import app.activity.ApiResult
import app.activity.LoginError
import app.clock2.DateTimeProvider
import app.database.dao.DiagramHistoryDao
import app.database.entity.DiagramHistoryEntity
import app.diagram.repository.DiagramHistoryRepository
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.diagram.Node
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import java.time.LocalDateTime

/**
 * ダイアグラム路線の履歴情報のデータソースクラス
 */
class DiagramHistoryLocalSource(
    private val dao: DiagramHistoryDao,
    private val clock: DateTimeProvider
) : DiagramHistoryRepository {
    override suspend fun countHistories(): Int {
        // A null count from the DAO is reported as 0.
        return dao.countDiagramHistory() ?: 0
    }

    /**
     * The list keeps the order in which the DAO returns the rows, because no sorting is done here.
     */
    override suspend fun loadOrderByTime(): ApiResult<List<DiagramHistory>> {
        // Each row becomes one Line with at most one label and one station numbering URL. An empty
        // table gives a successful empty list.
        val result = dao.getAllDiagramHistory().map {
            val node = Node(
                name = it.nodeName,
                id = it.nodeId,
                ruby = it.nodeNameRuby
            )
            val line = Line(
                id = it.lineId,
                name = it.lineName,
                directionName = it.directionName,
                lineLabelTypes = listOfNotNull(it.lineLabel),
                mobilityType = it.mobilityType,
                lineColor = it.lineColor,
                stationNumberingUrls = listOf(StationNumberingUrl(it.numberIconUrl))
            )
            DiagramHistory(
                node = node,
                line = line,
                directionType = it.direction
            )
        }
        return ApiResult.SuccessResult(result, null)
    }

    override suspend fun deleteOld(limit: Int): ApiResult<Unit> {
        val result = dao.deleteOldDiagramHistory(limit)
        // The call fails when the DAO reports that no rows were removed for the given limit. A
        // call that finds nothing to remove therefore returns an error rather than success.
        return if (result < 1) {
            ApiResult.ErrorResult(LoginError.Error(message = "delete old failed"), null)
        } else ApiResult.SuccessResult(Unit, null)
    }

    override suspend fun deleteAll(): ApiResult<Unit> {
        val result = dao.deleteAllDiagramHistory()
        // Only a negative count is a failure here. Clearing an already empty table removes 0 rows
        // and still succeeds, unlike deleteOld and delete.
        return if (result < 0) {
            ApiResult.ErrorResult(LoginError.Error(message = "delete failed"), null)
        } else ApiResult.SuccessResult(Unit, null)
    }

    override suspend fun updateHistory(history: DiagramHistory): ApiResult<Unit> {
        // Stamps the history with clock.now() and stores it through insertWithUpdateTime, so the
        // saved time is the moment of this call.
        return insertWithUpdateTime(history, clock.now())
    }

    override suspend fun insertWithUpdateTime(history: DiagramHistory, date: LocalDateTime): ApiResult<Unit> {
        val entity = DiagramHistoryEntity.create(history, date)
        // A returned row id of -1 is read as a failed insert, and any other id counts as success.
        return if (dao.insertDiagramHistory(entity) == -1L) {
            ApiResult.ErrorResult(LoginError.Error("insert failed"), null)
        } else ApiResult.SuccessResult(Unit, null)
    }

    override suspend fun delete(history: DiagramHistory): ApiResult<Unit> {
        // The entity is built with clock.now() only because create needs a time. The delete is
        // reported as failed when no row is removed.
        val entity = DiagramHistoryEntity.create(history, clock.now())
        return if (dao.deleteDiagramHistory(entity) < 1) {
            ApiResult.ErrorResult(LoginError.Error(message = "delete failed"), null)
        } else ApiResult.SuccessResult(Unit, null)
    }
}
