/*
 * Deletes every diagram history row through one shared Room statement, which is compiled once and
 * reused by each handle call.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DiagramHistoryClearStatement(private val database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    protected override fun createQuery(): String = "delete from diagram_history"

    /**
     * Deletes every entry in one transaction; gives the number of rows deleted.
     */
    fun handle(): Int {
        val statement = acquire()
        try {
            database.beginTransaction()
            try {
                val deleted = statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                return deleted
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran first; if
                // executeUpdateDelete throws, the delete is rolled back.
                database.endTransaction()
            }
        } finally {
            release(statement)
        }
    }
}
