/*
 * Writes a UuidEntity as one row of the uuid table, replacing any row it conflicts with.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.UuidEntity;

public final class UuidInsertionAdapter extends EntityInsertionAdapter<UuidEntity> {

    public UuidInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database picks the id. A nonzero id such
        // as 5 is stored as given and replaces any existing row 5.
        return "INSERT OR REPLACE INTO `uuid` (`id`,`uuid`) VALUES (nullif(?, 0),?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull UuidEntity entity) {
        statement.bindLong(1, (long) entity.getId());
        // A null uuid is bound as SQL NULL rather than as a string.
        if (entity.getUuid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getUuid());
        }
    }
}
