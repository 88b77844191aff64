/*
 * Declares Room operations on route_bookmark: an insert that aborts on conflict, a delete, a
 * newest-first list as a Flow, and a suspend row count.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.database.entity.ValdeVanEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface ValdeVanDao {
    /**
     * ABORT makes a conflicting insert throw instead of replacing the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Object insertBookmark(ValdeVanEntity route, Continuation<? super Long> continuation);

    @Delete
    Object deleteBookmark(ValdeVanEntity route, Continuation<? super Integer> continuation);

    @Query("select * from route_bookmark order by updateTime desc")
    Flow<List<ValdeVanEntity>> getAllBookmarks();

    @Query("select count(*) from route_bookmark")
    Object countBookmarks(Continuation<? super Integer> continuation);
}
