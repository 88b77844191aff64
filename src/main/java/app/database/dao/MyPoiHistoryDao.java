/*
 * Declares the Room operations on the my-POI history table: list newest first, insert or replace,
 * trim to a count, clear all, and delete one entry. Each one suspends and hands its result back
 * through its continuation.
 */
package app.database.dao;

import java.util.List;
import kotlin.coroutines.Continuation;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.database.entity.PoiSelectMyPoiHistoryEntity;

@Dao
public interface MyPoiHistoryDao {
    @Query("select * from poi_search_my_poi_history order by updateTime desc")
    Object getAll(Continuation<? super List<PoiSelectMyPoiHistoryEntity>> myPoiHistoryQueryCont);

    /**
     * Strategy 1 matches the INSERT OR REPLACE in the implementation, so a conflicting row is
     * replaced instead of failing the insert.
     */
    @Insert(onConflict = 1)
    Object insert(PoiSelectMyPoiHistoryEntity poiSelectMyPoiHistoryEntity, Continuation<? super Long> myPoiHistoryInsertCont);

    /**
     * Keeps the rows whose updateTime is among the newest :limit values; for limit 3 and times
     * 5,4,3,2,1, the rows at 2 and 1 are deleted.
     */
    @Query("delete from poi_search_my_poi_history where updateTime not in(select updateTime from poi_search_my_poi_history order by updateTime desc limit :limit)")
    Object trimToLimit(int i, Continuation<? super Integer> myPoiHistoryTrimCont);

    @Query("delete from poi_search_my_poi_history")
    Object clearAll(Continuation<? super Integer> myPoiHistoryClearCont);

    @Delete
    Object deleteItem(PoiSelectMyPoiHistoryEntity poiSelectMyPoiHistoryEntity, Continuation<? super Integer> myPoiHistoryDeleteCont);
}
