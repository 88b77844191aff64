/*
 * Implements RouteHistoryDao on a RoomDatabase. The constructor builds one insertion adapter, one
 * delete adapter and two shared statements, and each operation then wraps its work in a Callable
 * that CoroutinesRoom.execute runs as a suspend call. Writes pass inTransaction true; reads pass
 * false plus a cancellation signal, so cancelling the coroutine can cancel the query. Read queries
 * are acquired on each call and released by their callables.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.RouteHistoryEntity;
import converters.LocalDateTimeConverters;
import converters.RouteSearchRequestConverters;

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class RouteHistoryDaoImpl implements RouteHistoryDao {
    public final RoomDatabase database;
    /**
     * Raw-typed adapter that writes RouteHistoryEntity rows with INSERT OR REPLACE, matching the
     * REPLACE strategy declared on insertRoute.
     */
    public final EntityInsertionAdapter insertAdapter;
    public final RouteHistoryDeleteAdapter deleteAdapter;
    public final TrimRoutesStatement trimStatement;
    public final ClearRoutesStatement clearStatement;
    public final RouteSearchRequestConverters routeSearchRequestConverter = RouteSearchRequestConverters.INSTANCE;
    public final LocalDateTimeConverters dateTimeConverter = LocalDateTimeConverters.INSTANCE;

    public RouteHistoryDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `route_history` (`routeSearchRequest`,`key`,`updateTime`,`isPinned`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object value) {
                RouteHistoryEntity entity = (RouteHistoryEntity) value;
                RouteHistoryDaoImpl self = RouteHistoryDaoImpl.this;
                RouteSearchRequestConverters conv1 = self.routeSearchRequestConverter;
                RouteSearchRequest request = entity.getRouteSearchRequest();
                // getClass() throws NullPointerException if the converter field is null; the
                // conversion below is a static call.
                conv1.getClass();
                String jsonRequest = RouteSearchRequestConverters.routeSearchRequestToString(request);
                // Parameter indexes 1 to 4 follow the column list above: routeSearchRequest, key,
                // updateTime, isPinned.
                statement.bindString(1, jsonRequest);
                // A null key is bound as SQL NULL instead of being passed to bindString.
                if (entity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getKey());
                }
                LocalDateTimeConverters converter = self.dateTimeConverter;
                converter.getClass();
                String dt = LocalDateTimeConverters.localDateTimeToString(entity.getUpdateTime());
                if (dt == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, dt);
                }
                // Booleans are stored as integers, true as 1 and false as 0, which is the value
                // the hasPinnedRoute query compares against.
                int isPinned = entity.isPinned() ? 1 : 0;
                statement.bindLong(4, isPinned);
            }
        };
        // The remaining statements are created here once and reused for every call on this
        // instance.
        this.deleteAdapter = new RouteHistoryDeleteAdapter(database);
        this.trimStatement = new TrimRoutesStatement(database);
        this.clearStatement = new ClearRoutesStatement(database);
    }

    @Override
    public Object insertRoute(RouteHistoryEntity entity, Continuation<? super Long> action) {
        RoomInsertIdCallable callable = new RoomInsertIdCallable(this, entity);
        // true asks CoroutinesRoom to run the callable in a transaction; the result reaches the
        // caller through the continuation.
        return CoroutinesRoom.execute(database, true, callable, action);
    }

    @Override
    public Object deleteRoute(RouteHistoryEntity entity, Continuation<? super Integer> action) {
        UpdateHandleCallable callable = new UpdateHandleCallable(this, entity);
        return CoroutinesRoom.execute(database, true, callable, action);
    }

    @Override
    public Object getAllRoutes(Continuation<? super java.util.List<RouteHistoryEntity>> action) {
        // The query has zero bind arguments; the callable releases it after reading, so a new one
        // is acquired on every call.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from route_history order by updateTime desc", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        SelectRoutesCallable callable = new SelectRoutesCallable(this, query);
        // false means no transaction is opened; the signal lets cancelling the coroutine cancel
        // the running query.
        return CoroutinesRoom.execute(database, false, signal, callable, action);
    }

    @Override
    public Object deleteAllRoutes(Continuation<? super Integer> action) {
        DeleteAllCallable callable = new DeleteAllCallable(this);
        return CoroutinesRoom.execute(database, true, callable, action);
    }

    @Override
    public Object trimRoutes(int limit, Continuation<? super Integer> action) {
        DeleteCountdownSourceCallable callable = new DeleteCountdownSourceCallable(this, limit);
        return CoroutinesRoom.execute(database, true, callable, action);
    }

    @Override
    public Object countRoutes(Continuation<? super Integer> action) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from route_history", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        Callable callable = new Callable() {
            @Override
            @NonNull
            public Integer call() {
                // Stays null if the cursor has no row or the count column is NULL; count(*) always
                // gives one row, so this returns the count, including 0 for an empty table.
                Integer result = null;
                RoomDatabase db = RouteHistoryDaoImpl.this.database;
                Cursor c = DBUtil.query(db, query, false, null);
                try {
                    if (c.moveToFirst() && !c.isNull(0)) {
                        result = c.getInt(0);
                    }
                    return result;
                } finally {
                    // Cursor and query are released in finally, so an exception while reading
                    // still returns the query to Room's pool.
                    c.close();
                    query.release();
                }
            }
        };
        return CoroutinesRoom.execute(database, false, signal, callable, action);
    }

    @Override
    public Object hasPinnedRoute(Continuation<? super Boolean> action) {
        // The exists() subquery yields a single 1 or 0 however many rows the table holds.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select exists(select 1 from route_history where isPinned = 1)", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        PinnedExistsCallable callable = new PinnedExistsCallable(this, query);
        return CoroutinesRoom.execute(database, false, signal, callable, action);
    }
}
