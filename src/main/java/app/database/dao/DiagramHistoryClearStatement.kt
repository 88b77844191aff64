package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DiagramHistoryClearStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    /**
     * Removes every diagram_history row, and the shared statement is reused across calls.
     */
    protected override fun createQuery(): String = "delete from diagram_history"
}
