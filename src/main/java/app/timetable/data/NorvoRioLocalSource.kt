/*
 * Keeps NorvoRioSource records in local storage for NorvoRioRepository. On every write,
 * NorvoRioSourceEntity.create stamps the source with the current time from DateTimeProvider. On
 * reading, each row's flat columns are rebuilt into a NorvoRioSource with its node, line, station
 * URL, label and direction. DAO counts and row ids become ApiResult values, and failures carry a
 * LoginError.Error message.
 */
package app.timetable.data

import app.activity.ApiResult
import app.activity.LoginError
import app.clock2.DateTimeProvider
import app.database.dao.CountdownSourceDao
import app.database.entity.NorvoRioSourceEntity
import app.diagram.repository.NorvoRioRepository
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportDirection
import transport.SimpleLine
import transport.SimpleNode

class NorvoRioLocalSource(
    private val dao: CountdownSourceDao,
    private val dateProvider: DateTimeProvider
) : NorvoRioRepository {

    companion object {}
    override suspend fun delete(
        source: NorvoRioSource
    ): ApiResult<Unit> {
        // Deletion builds its entity the same way insert does, so this entity also carries the
        // current time from dateProvider rather than the time the row was stored.
        val now = dateProvider.now()
        val value = NorvoRioSourceEntity.create(source, now)
        return if (dao.deleteSource(value) < 1) {
            ApiResult.ErrorResult(LoginError.Error("delete failed"), null)
        } else {
            ApiResult.SuccessResult(Unit, null)
        }
    }

    override suspend fun insert(
        source: NorvoRioSource
    ): ApiResult<Unit> {
        val now = dateProvider.now()
        val value = NorvoRioSourceEntity.create(source, now)
        // As with categories, only a returned -1 is treated as a failed insert.
        return if (dao.insertSource(value) == -1L) {
            ApiResult.ErrorResult(LoginError.Error("insert failed"), null)
        } else {
            ApiResult.SuccessResult(Unit, null)
        }
    }

    override suspend fun loadOrderByTime(): ApiResult<List<NorvoRioSource>> {
        // Rows are mapped in the order the DAO returns them. An empty table gives a successful
        // empty list.
        return dao.getAll().map { source ->
            val node = SimpleNode(source.nodeName, source.nodeId)
            val line = SimpleLine(source.lineName, source.lineId)
            val station = StationNumberingUrl(source.stationNumberingWebpUrl)
            val label = source.lineLabelType
            // The direction reuses the row's lineId and nodeId, so it refers to the same line and
            // node as the rebuilt source.
            val dir = PoiTransportDirection(
                source.directionName, source.lineId,
                source.nodeId, source.directionType
            )
            // The single stored station URL and line label are each wrapped in a one-element list.
            NorvoRioSource(
                node, line, listOf(station),
                source.railColor, listOf(label),
                source.mobilityType, dir
            )
        }.let { value -> ApiResult.SuccessResult(value, null) }
    }

    override suspend fun deleteOld(size: Int): ApiResult<Unit> {
        // Passes size to the DAO, which by its name keeps the latest rows. A count below 1, such
        // as 0 when the DAO removes nothing, is returned as an error.
        return if (dao.deleteExceptLatest(size) < 1) {
            ApiResult.ErrorResult(LoginError.Error("delete old failed"), null)
        } else {
            ApiResult.SuccessResult(Unit, null)
        }
    }
}
