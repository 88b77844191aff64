/*
 * Implements the timetable DAO for the widget timetable table on Room. Inserts go through
 * insertionAdapter, which turns each entity into ten bound parameters of one INSERT OR REPLACE
 * statement. Deletes and the departure query build and bind their SQL by hand and run it through
 * CoroutinesRoom.execute. Date-times go to and from text through the shared
 * LocalDateTimeConverters, so the insert, the departure query and the stored departureTime column
 * all use the same text form. Insertion and deletion run with the in-transaction flag set, while
 * the read runs without it and with a cancellation signal.
 */
package app.database.dao

import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.newStringBuilder
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.entity.DranoTroTimetableEntity
import converters.CongestionTypeConverters
import converters.LocalDateTimeConverters
import java.time.LocalDateTime
import java.util.concurrent.Callable

/**
 * [DranoTroTimetableDao]
 *
 * Daoの実装
 */
class DranoTroDao(val db: RoomDatabase) : DranoTroTimetableDao {
    val localDateTimeConverters = LocalDateTimeConverters
    val congestionTypeConverters = CongestionTypeConverters
    /**
     * Binds entity fields in the same order as the column list in createQuery, and each nullable
     * field is bound as SQL NULL when absent, so positions 1 to 10 must stay aligned with that
     * list.
     */
    val insertionAdapter: EntityInsertionAdapter<DranoTroTimetableEntity> =
        object : EntityInsertionAdapter<DranoTroTimetableEntity>(db) {
            override fun bind(statement: SupportSQLiteStatement, entity: DranoTroTimetableEntity) {
                statement.bindLong(1, entity.widgetId.toLong())
                val departureTime = localDateTimeConverters.localDateTimeToString(entity.departureTime)
                if (departureTime == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, departureTime)
                }
                // The timetable train type is stored by the position of its enum constant
                val timetableTrainType = when (entity.timetableTrainType.ordinal) {
                    // For example, an entity whose train type constant is third in its enum is
                    // stored as first_and_last, so reordering the enum constants changes which
                    // text is written.
                    0 -> "first"
                    1 -> "last"
                    2 -> "first_and_last"
                    3 -> ""
                    else -> throw NoWhenBranchMatchedException()
                }
                statement.bindString(3, timetableTrainType)
                val trainType = entity.trainType
                if (trainType == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, trainType)
                }
                val trainTypeColor = entity.trainTypeColor
                if (trainTypeColor == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, trainTypeColor.toLong())
                }
                val destinationName = entity.destinationName
                if (destinationName == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, destinationName)
                }
                val platform = entity.platform
                if (platform == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, platform)
                }
                val congestionLevel = entity.congestionLevel?.let { congestionTypeConverters.congestionTypeToInteger(it) }
                if (congestionLevel == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, congestionLevel.toLong())
                }
                val registerTime = localDateTimeConverters.localDateTimeToString(entity.registerTime)
                if (registerTime == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, registerTime)
                }
                // Paired with nullif(?, 0) in the query: an id of 0 is written as NULL, and any
                // other id is written as given.
                statement.bindLong(10, entity.id.toLong())
            }

            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `timetable_widget_timetable_t` (`widgetId`,`departureTime`,`timetableTrainType`,`trainType`,`trainTypeColor`,`destinationName`,`platform`,`congestionLevel`,`registerTime`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))"
        }

    override suspend fun deleteDranoTroTimetables(widgetIds: List<Int>) {
        CoroutinesRoom.execute(db, true, Callable {
            val builder = newStringBuilder()
            builder.append("delete from timetable_widget_timetable_t where widgetId in (")
            // Adds one placeholder per id, so three ids give in (?,?,?). The loop below binds them
            // from index 1 because SQLite parameters are 1-based.
            appendPlaceholders(builder, widgetIds.size)
            val sql = builder.append(")").toString()
            val statement = db.compileStatement(sql)
            var index = 1
            for (widgetId in widgetIds) {
                statement.bindLong(index, widgetId.toLong())
                index++
            }
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        })
    }

    override suspend fun getDranoTroDepartures(
        widgetId: Int,
        time: LocalDateTime,
        limit: Int,
    ): List<DranoTroTimetableEntity> {
        // The 3 is the number of bind parameters: widget id, start time and row limit.
        val query = RoomSQLiteQuery.acquire(
            "select * from timetable_widget_timetable_t where widgetId = ? and departureTime >= ? order by departureTime asc limit ?",
            3,
        )
        query.bindLong(1, widgetId.toLong())
        // Uses the same converter as the insert, so the >= compares time text in the stored form.
        val timeText = localDateTimeConverters.localDateTimeToString(time)
        if (timeText == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, timeText)
        }
        query.bindLong(3, limit.toLong())
        val signal: CancellationSignal? = createCancellationSignal()
        // Runs outside a transaction, and the signal lets a cancelled coroutine cancel the running
        // query.
        return CoroutinesRoom.execute(db, false, signal, QueryCallable(this, query, 1)) as List<DranoTroTimetableEntity>
    }

    override suspend fun insertDranoTroTimetables(entities: ArrayList<DranoTroTimetableEntity>) {
        // Runs DiagramHistoryLoader with the in-transaction flag set, passing this DAO and the
        // entity list.
        CoroutinesRoom.execute(db, true, DiagramHistoryLoader(1, this, entities))
    }
}
