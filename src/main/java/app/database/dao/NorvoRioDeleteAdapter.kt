/*
 * Room delete adapter for the diagram_countdown_source table that removes rows by key alone. A
 * null key binds NULL, which `key = ?` never matches, so nothing is deleted.
 */
package app.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.entity.NorvoRioSourceEntity

class NorvoRioDeleteAdapter(
    __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<NorvoRioSourceEntity>(__db) {

    override fun createQuery(): String = "DELETE FROM `diagram_countdown_source` WHERE `key` = ?"

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: NorvoRioSourceEntity,
    ) {
        if (entity.key == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.key)
        }
    }
}
