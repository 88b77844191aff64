/*
 * Implements the my-POI history DAO on Room. The constructor builds one insert adapter, one
 * key-based delete adapter and two shared statements, for trim and clear. Each public method wraps
 * a small callable around these and hands it to CoroutinesRoom.execute, with the transaction flag
 * set for writes and a cancellation signal for the read. The callables reach back into this
 * object's public fields, so those fields are the state they all share, and the constructor fills
 * every one before any method can run. POI and updateTime values are turned into strings on the
 * way into the table and back on the way out.
 */
package app.database.dao;

import java.util.List;
import kotlin.coroutines.Continuation;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.PoiSelectMyPoiHistoryEntity;
import converters.LocalDateTimeConverters;
import converters.PoiConverters;

public final class MyPoiHistoryDaoImpl implements MyPoiHistoryDao {

    /**
     * The instance converters are only dereferenced; the conversions themselves are static methods
     * of PoiConverters and LocalDateTimeConverters.
     */
    public final PoiConverters poiConverter = new PoiConverters();
    public final LocalDateTimeConverters dateTimeConverter = LocalDateTimeConverters.INSTANCE;
    public final RoomDatabase database;
    public final MyPoiHistoryClearStatement clearStatement;
    public final MyPoiHistoryDeleteAdapter deleteAdapter;
    public final EntityInsertionAdapter insertAdapter;
    public final MyPoiHistoryTrimStatement trimStatement;

    public MyPoiHistoryDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        // Parameter 1 is bound to the POI string, 2 to the key and 3 to the updateTime string,
        // matching the column order of the INSERT. Any null value is bound as SQL NULL, because it
        // must not be passed to bindString.
        this.insertAdapter = new EntityInsertionAdapter(database) {

            @Override
            public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object o) {
                PoiSelectMyPoiHistoryEntity entity = (PoiSelectMyPoiHistoryEntity) o;
                MyPoiHistoryDaoImpl.this.poiConverter.getClass();
                String poiToString = PoiConverters.poiToString(entity.getPoi());
                if (poiToString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, poiToString);
                }
                String str = entity.getKey();
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                MyPoiHistoryDaoImpl.this.dateTimeConverter.getClass();
                String localDateTimeToString = LocalDateTimeConverters.localDateTimeToString(entity.getUpdateTime());
                if (localDateTimeToString == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localDateTimeToString);
                }
            }

            @Override
            @NonNull
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `poi_search_my_poi_history` (`poi`,`key`,`updateTime`) VALUES (?,?,?)";
            }
        };
        this.deleteAdapter = new MyPoiHistoryDeleteAdapter(database);
        this.trimStatement = new MyPoiHistoryTrimStatement(database);
        this.clearStatement = new MyPoiHistoryClearStatement(database);
    }

    @Override
    public final Object insert(final PoiSelectMyPoiHistoryEntity item, Continuation<? super Long> myPoiHistoryInsertCont) {
        // Like every method here, this returns either the result itself (here the row id) or the
        // coroutine suspension marker, depending on whether execution suspended.
        return CoroutinesRoom.execute(this.database, true, new MyPoiHistoryInsertCallable(this, item), myPoiHistoryInsertCont);

    }

    @Override
    public final Object trimToLimit(int i, Continuation<? super Integer> myPoiHistoryTrimCont) {

        // The limit is captured in the callable and bound to the LIMIT parameter of the trim
        // statement only when the callable runs.
        return CoroutinesRoom.execute(this.database, true, new MyPoiHistoryTrimCallable(this, i), myPoiHistoryTrimCont);
    }

    @Override
    public final Object clearAll(Continuation<? super Integer> myPoiHistoryClearCont) {
        return CoroutinesRoom.execute((this.database), true, new MyPoiHistoryClearCallable(this), myPoiHistoryClearCont);
    }

    @Override
    public final Object getAll(Continuation<? super List<PoiSelectMyPoiHistoryEntity>> myPoiHistoryQueryCont) {
        // This is a pooled query with zero arguments; the query callable returns it to the pool in
        // its finally block after closing the cursor.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from poi_search_my_poi_history order by updateTime desc", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new MyPoiHistoryQueryCallable(this, _statement), myPoiHistoryQueryCont);
    }

    @Override
    public final Object deleteItem(final PoiSelectMyPoiHistoryEntity item, Continuation<? super Integer> myPoiHistoryDeleteCont) {
        return CoroutinesRoom.execute(this.database, true, new MyPoiHistoryDeleteCallable(this, item), myPoiHistoryDeleteCont);
    }


}
