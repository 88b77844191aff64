/*
 * Stores and reads per-widget departure rows through DranoTroTimetableDao. saveOperations turns
 * domain TimetableOperation lists into rows and marks where each row sits within its service date.
 * updateOperations writes back rows that were already classified and gives them a new
 * registerTime. loadOperations reads up to limit departures from a start time and turns them back
 * into models. fetchOperationIds, despite its name, deletes the rows of the given widgets.
 */
package app.timetable.data

import android.graphics.Color
import app.clock2.DateTimeProvider
import app.database.dao.DranoTroTimetableDao
import app.database.entity.DranoTroTimetableEntity
import app.map.gl.DateTimeUtils
import app.timetable.TimetableOperationStore
import app.dranotro.DranoTroTimetable
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation
import diagram.filter.TimetableStopPosition
import java.time.LocalDateTime

class TimetableRepositoryImpl(
    private val dao: DranoTroTimetableDao,
    private val dateProvider: DateTimeProvider
) : TimetableOperationStore {

    override suspend fun fetchOperationIds(widgetIds: List<Int>) {
        dao.deleteDranoTroTimetables(widgetIds)
    }

    override suspend fun saveOperations(widgetId: Int, timetableOperations: List<TimetableOperation>) {
        // One timestamp is read for the whole batch, so every row saved together gets the same
        // registerTime.
        val now = dateProvider.now()
        // Neighbour comparison only works when operations of the same service date are contiguous,
        // as in a time-ordered list; for service dates A, A, B the rows become FIRST, LAST,
        // FIRST_AND_LAST.
        val timetableOperationEntries = timetableOperations.mapIndexed { index, tt ->
            // An operation is first/last when its service date differs from its neighbour's
            val isFirst = index == 0 ||
                    !DateTimeUtils.toServiceDate(timetableOperations[index - 1].time)
                        .isEqual(DateTimeUtils.toServiceDate(tt.time))
            // The lastIndex test short-circuits before index + 1 is read, just as index == 0
            // guards index - 1 above, so the ends never index past the list.
            val isLast =
                index == timetableOperations.lastIndex
                        || !DateTimeUtils.toServiceDate(tt.time).isEqual(DateTimeUtils.toServiceDate(timetableOperations[index + 1].time))

            val transport = tt.transport
            DranoTroTimetableEntity(
                widgetId = widgetId,
                departureTime = tt.time,
                timetableTrainType = when {
                    // The combined case must be tested first; otherwise a service date with a
                    // single operation would be tagged only FIRST.
                    isFirst && isLast -> TimetableStopPosition.FIRST_AND_LAST
                    isFirst -> TimetableStopPosition.FIRST
                    isLast -> TimetableStopPosition.LAST
                    else -> TimetableStopPosition.NORMAL
                },
                trainType = transport.typeWithName,
                trainTypeColor = transport.color,
                destinationName = transport.destination,
                platform = transport.platform,
                congestionLevel = transport.congestion,
                registerTime = now,
                id = 0
            )
        }

        // An empty operation list yields an empty insert.
        dao.insertDranoTroTimetables(ArrayList(timetableOperationEntries))
    }

    override suspend fun updateOperations(
        widgetId: Int,
        timetableEntries: ArrayList<DranoTroTimetable>
    ) {
        // The stored position tag is copied as is, not recomputed, so it stays valid only if the
        // entries keep the grouping they were saved with.
        val updatedTime = dateProvider.now()
        val entities = timetableEntries.map { entry ->
            DranoTroTimetableEntity(
                widgetId = widgetId,
                departureTime = entry.departureTime,
                timetableTrainType = entry.timetableTrainType,
                trainType = entry.trainType,
                trainTypeColor = entry.trainTypeColor,
                destinationName = entry.destinationName,
                platform = entry.platform,
                congestionLevel = entry.congestionLevel,
                registerTime = updatedTime,
                id = 0
            )
        }
        dao.insertDranoTroTimetables(ArrayList(entities))
    }

    /**
     * The start time and limit go straight to the DAO, which decides ordering and filtering; the
     * result holds at most limit rows per that query.
     */
    override suspend fun loadOperations(widgetId: Int, startTime: LocalDateTime, limit: Int): List<DranoTroTimetable> {
        return dao.getDranoTroDepartures(
            widgetId,
            startTime,
            limit
        ).map { entity ->
            DranoTroTimetable(
                departureTime = entity.departureTime,
                timetableTrainType = entity.timetableTrainType,
                trainType = entity.trainType,
                // A stored black color means no color
                trainTypeColor = entity.trainTypeColor.takeIf { it != Color.BLACK },
                destinationName = entity.destinationName,
                platform = entity.platform,
                congestionLevel = entity.congestionLevel
            )
        }
    }
}
