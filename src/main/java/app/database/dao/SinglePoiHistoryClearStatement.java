/*
 * Supplies the fixed SQL that deletes every row of the single-POI history table, which callers
 * share as one compiled statement through acquire and release.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SinglePoiHistoryClearStatement extends SharedSQLiteStatement{

    
    public SinglePoiHistoryClearStatement(final RoomDatabase database) {
        
        super(database);
        
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "delete from poi_search_single_poi_history";
        
    }

}
