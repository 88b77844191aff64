/*
 * Binds a diagram history entity's key into a single-parameter DELETE, so Room's deletion adapter
 * removes the row whose key matches.
 */
package app.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.entity.DiagramHistoryEntity

class DiagramHistoryDeleteAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<DiagramHistoryEntity>(
        database
    ) {
    protected override fun createQuery(): String = "DELETE FROM `diagram_history` WHERE `key` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DiagramHistoryEntity) {
        // A null key binds SQL NULL, and `key = NULL` matches no row in SQLite, so nothing is
        // deleted.
        if (entity.key == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.key)
        }
    }
}
