package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Deletes all diagram history rows except the newest ones; the row count to keep is bound as the argument.
 */
class DiagramHistoryTrimStatement(private val database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    /**
     * Kept rows are chosen by updateTime. Any row that shares a kept time also stays, so more rows
     * than the limit can remain.
     */
    protected override fun createQuery(): String =
        "delete from diagram_history where updateTime not in(select updateTime from diagram_history order by updateTime desc limit ?)"

    /**
     * Keeps the newest [limit] entries and deletes the rest in one transaction; gives the number
     * of rows deleted.
     */
    fun handle(limit: Int): Int {
        val statement = acquire()
        statement.bindLong(1, limit.toLong())
        try {
            database.beginTransaction()
            try {
                val deleted = statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                return deleted
            } finally {
                database.endTransaction()
            }
        } finally {
            release(statement)
        }
    }
}
