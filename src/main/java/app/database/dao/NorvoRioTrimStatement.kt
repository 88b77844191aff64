/*
 * Shared statement that deletes diagram_countdown_source rows whose updateTime is not among the
 * newest `limit` values, with the limit bound as its only argument.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class NorvoRioTrimStatement(
    __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String =
            "delete from diagram_countdown_source where updateTime not in(select updateTime from diagram_countdown_source order by updateTime desc limit ?)"
}
