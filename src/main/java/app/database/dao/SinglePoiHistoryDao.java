/*
 * Declares the Room operations on the single-POI history table: count, list newest first, insert
 * or replace, trim to a count, clear all, and delete one entry. Each one suspends and returns its
 * result through its continuation.
 */
package app.database.dao;

import java.util.List;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.database.entity.PoiSelectPoiHistoryEntity;
import kotlin.coroutines.Continuation;

@Dao
public interface SinglePoiHistoryDao {
    @Query("select count(*) from poi_search_single_poi_history")
    Object count2(Continuation<? super Integer> continuation);

    @Query("select * from poi_search_single_poi_history order by updateTime desc")
    Object getAll(Continuation<? super List<PoiSelectPoiHistoryEntity>> singlePoiHistoryQueryCont);

    /**
     * Strategy 1 matches the INSERT OR REPLACE in the implementation, so a conflicting row is
     * replaced instead of failing the insert.
     */
    @Insert(onConflict = 1)
    Object insertItem(PoiSelectPoiHistoryEntity poiSelectPoiHistoryEntity, Continuation<? super Long> singlePoiHistoryInsertCont);

    /**
     * For limit 2 and times 9,7,7,5, the subquery yields 9 and 7, so both rows at 7 stay and only
     * the row at 5 is deleted.
     */
    @Query("delete from poi_search_single_poi_history where updateTime not in(select updateTime from poi_search_single_poi_history order by updateTime desc limit :limit)")
    Object trimToLimit(int i, Continuation<? super Integer> singlePoiHistoryTrimCont);

    @Query("delete from poi_search_single_poi_history")
    Object clearAll(Continuation<? super Integer> singlePoiHistoryClearCont);

    @Delete
    Object deleteItem(PoiSelectPoiHistoryEntity poiSelectPoiHistoryEntity, Continuation<? super Integer> singlePoiHistoryDeleteCont);
}
