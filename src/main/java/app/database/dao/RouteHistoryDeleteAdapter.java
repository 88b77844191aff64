package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.RouteHistoryEntity;

/**
 * Deletes by `key` alone and ignores the entity's other fields. A null key binds NULL, and
 * `= NULL` matches no row, so 0 rows are deleted.
 */
public final class RouteHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM `route_history` WHERE `key` = ?";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object value) {
        RouteHistoryEntity entity = (RouteHistoryEntity) value;
        if (entity.getKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getKey());
        }
    }

    public RouteHistoryDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
