/*
 * Implements the single-POI history DAO on Room. The constructor creates an insert adapter, a
 * key-based delete adapter and shared trim and clear statements. Each public method hands a
 * callable to CoroutinesRoom.execute: writes run with the transaction flag set, and the two reads
 * run without it but with a cancellation signal. Callables read this object's public fields, so
 * those fields are the state they share, and all of them are set in the constructor. POI and
 * updateTime values pass through string converters on the way into the table and back out.
 */
package app.database.dao;

import java.util.List;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.PoiSelectPoiHistoryEntity;
import converters.LocalDateTimeConverters;
import converters.PoiConverters;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

public final class SinglePoiHistoryDaoImpl implements SinglePoiHistoryDao {

    public final SinglePoiHistoryClearStatement clearStatement;
    public final SinglePoiHistoryDeleteAdapter deleteAdapter;
    /**
     * The converter instances are only dereferenced; the conversions go through static methods.
     */
    public final PoiConverters poiConverter = new PoiConverters();
    public final LocalDateTimeConverters dateTimeConverter = LocalDateTimeConverters.INSTANCE;
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final SinglePoiHistoryTrimStatement trimStatement;

    public SinglePoiHistoryDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        // Parameter 1 is bound to the POI string, 2 to the key and 3 to the updateTime string, in
        // the column order of the INSERT. Any null value is bound as SQL NULL instead of being
        // passed to bindString.
        this.insertAdapter = new EntityInsertionAdapter(database) {

            @Override
            public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object o) {
                PoiSelectPoiHistoryEntity entity = (PoiSelectPoiHistoryEntity) o;
                SinglePoiHistoryDaoImpl.this.poiConverter.getClass();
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
                SinglePoiHistoryDaoImpl.this.dateTimeConverter.getClass();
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
                return "INSERT OR REPLACE INTO `poi_search_single_poi_history` (`poi`,`key`,`updateTime`) VALUES (?,?,?)";
            }
        };
        this.deleteAdapter = new SinglePoiHistoryDeleteAdapter(database);
        this.trimStatement = new SinglePoiHistoryTrimStatement(database);
        this.clearStatement = new SinglePoiHistoryClearStatement(database);
    }

    @Override
    public final Object count2(Continuation<? super Integer> continuation) {
        // A pooled count query with no arguments; the anonymous callable releases it after closing
        // the cursor, whichever way call exits.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from poi_search_single_poi_history", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {

            @Override
            public Integer call() {
                Integer valueOf;
                Cursor cursor = DBUtil.query(SinglePoiHistoryDaoImpl.this.database, _statement, false, null);
                try {
                    // count(*) always yields one row, so the null fallback is reached only if no
                    // first row exists or its value is NULL.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            valueOf = Integer.valueOf(cursor.getInt(0));
                            return valueOf;
                        }
                    }
                    valueOf = null;
                    return valueOf;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object trimToLimit(int i, Continuation<? super Integer> singlePoiHistoryTrimCont) {

        // Passes this DAO and the limit to TrimBookmarksCallable and runs it with the transaction
        // flag set; its Integer result comes back through the continuation.
        return CoroutinesRoom.execute(this.database, true, new TrimBookmarksCallable(this, i), singlePoiHistoryTrimCont);
    }

    @Override
    public final Object clearAll(Continuation<? super Integer> singlePoiHistoryClearCont) {

        // Passes this DAO to ClearBookmarksCallable and runs it with the transaction flag set; its
        // Integer result comes back through the continuation.
        return CoroutinesRoom.execute(this.database, true, new ClearBookmarksCallable(this), singlePoiHistoryClearCont);
    }

    @Override
    public final Object deleteItem(final PoiSelectPoiHistoryEntity item, Continuation<? super Integer> singlePoiHistoryDeleteCont) {
        return CoroutinesRoom.execute(this.database, true, new SinglePoiHistoryDeleteCallable(this, item), singlePoiHistoryDeleteCont);
    }

    @Override
    public final Object insertItem(final PoiSelectPoiHistoryEntity item, Continuation<? super Long> singlePoiHistoryInsertCont) {
        // Returns the row id of the inserted or replacing row through the continuation, or the
        // suspension marker if execution suspends.
        return CoroutinesRoom.execute(this.database, true, new SinglePoiHistoryInsertCallable(this, item), singlePoiHistoryInsertCont);
    }

    @Override
    public final Object getAll(Continuation<? super List<PoiSelectPoiHistoryEntity>> singlePoiHistoryQueryCont) {
        // Pooled query with zero arguments; SinglePoiHistoryQueryCallable releases it after
        // closing the cursor.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from poi_search_single_poi_history order by updateTime desc", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new SinglePoiHistoryQueryCallable(this, _statement), singlePoiHistoryQueryCont);
    }

}
