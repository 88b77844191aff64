/*
 * Supplies the fixed SQL that empties the my-POI history table, which is reused as one compiled
 * statement through acquire and release.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MyPoiHistoryClearStatement extends SharedSQLiteStatement {

    public MyPoiHistoryClearStatement(final RoomDatabase database) {

        super(database);

    }

    @Override
    @NonNull

    public final String createQuery() {

        return "delete from poi_search_my_poi_history";

    }

}
