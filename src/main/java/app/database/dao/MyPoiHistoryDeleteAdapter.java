/*
 * Removes one my-POI history row by matching its key column. Only the entity's key is bound, so
 * its other fields have no effect on which row is deleted.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.PoiSelectMyPoiHistoryEntity;

public final class MyPoiHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter {


    public MyPoiHistoryDeleteAdapter(final RoomDatabase database) {

        super(database);

    }

    @Override
    @NonNull

    public final String createQuery() {

        return "DELETE FROM `poi_search_my_poi_history` WHERE `key` = ?";

    }


    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object item) {

        String value = ((PoiSelectMyPoiHistoryEntity) item).getKey();

        if (value == null) {

            statement.bindNull(1);

        } else {

            statement.bindString(1, value);

        }

    }

}
