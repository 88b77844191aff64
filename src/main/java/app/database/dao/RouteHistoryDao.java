/*
 * Declares the Room suspend operations on route_history: a replacing insert, a single delete, a
 * newest-first read, a clear, a trim to the newest rows, a row count, and a check for any pinned
 * row.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.database.entity.RouteHistoryEntity;

import kotlin.coroutines.Continuation;

@Dao
public interface RouteHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertRoute(RouteHistoryEntity route, Continuation<? super Long> continuation);

    @Delete
    Object deleteRoute(RouteHistoryEntity route, Continuation<? super Integer> continuation);

    @Query("select * from route_history order by updateTime desc")
    Object getAllRoutes(Continuation<? super java.util.List<RouteHistoryEntity>> continuation);

    @Query("delete from route_history")
    Object deleteAllRoutes(Continuation<? super Integer> continuation);

    /**
     * With limit 0 the subquery is empty and every row is deleted; rows that share a kept
     * updateTime also survive.
     */
    @Query("delete from route_history where updateTime not in(select updateTime from route_history order by updateTime desc limit :limit)")
    Object trimRoutes(int limit, Continuation<? super Integer> continuation);

    @Query("select count(*) from route_history")
    Object countRoutes(Continuation<? super Integer> continuation);

    /**
     * Yields true when at least one row has isPinned = 1, and false otherwise.
     */
    @Query("select exists(select 1 from route_history where isPinned = 1)")
    Object hasPinnedRoute(Continuation<? super Boolean> continuation);
}
