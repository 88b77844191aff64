/*
 * Removes one single-POI history row by matching its key column. Only the key is read from the
 * passed entity, so its other fields have no effect on the delete.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.PoiSelectPoiHistoryEntity;

public final class SinglePoiHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter {


    public SinglePoiHistoryDeleteAdapter(RoomDatabase database) {

        super(database);

    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `poi_search_single_poi_history` WHERE `key` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object value) {
        String valueString = ((PoiSelectPoiHistoryEntity) value).getKey();
        if (valueString == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, valueString);
        }
    }
}
