/*
 * Holds the single-POI trim SQL: a row is kept only when its updateTime matches one of the newest
 * ? values, so ties with a kept time survive as well.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SinglePoiHistoryTrimStatement extends SharedSQLiteStatement{


    public SinglePoiHistoryTrimStatement(final RoomDatabase database) {

        super(database);

    }

    @Override
    @NonNull
    public final String createQuery() {
        return "delete from poi_search_single_poi_history where updateTime not in(select updateTime from poi_search_single_poi_history order by updateTime desc limit ?)";

    }

}
