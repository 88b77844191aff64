/*
 * Declares the Room coroutine DAO for free-word search history; each method takes a Continuation
 * and returns Object, which is how a suspend function looks when seen from Java.
 */
package app.database.dao;

import java.util.List;
import kotlin.coroutines.Continuation;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.database.entity.PoiSearchFreeWordHistoryEntity;

@Dao
public interface FreeWordHistoryDao {
    /**
     * Keeps rows whose updateTime is among the newest limit values; rows sharing a kept time also
     * stay.
     */
    @Query("delete from poi_search_free_word_history where updateTime not in(select updateTime from poi_search_free_word_history order by updateTime desc limit :limit)")
    Object deleteOldWords(int limit, Continuation<? super Integer> continuation);

    /**
     * Strategy 1 is replace, matching the INSERT OR REPLACE statement in the implementation, so a
     * conflicting row is overwritten.
     */
    @Insert(onConflict = 1)
    Object insertWord(PoiSearchFreeWordHistoryEntity poiSearchFreeWordHistoryEntity, Continuation<? super Long> continuation);

    @Delete
    Object deleteWord(PoiSearchFreeWordHistoryEntity poiSearchFreeWordHistoryEntity, Continuation<? super Integer> continuation);

    @Query("delete from poi_search_free_word_history")
    Object deleteAllWords(Continuation<? super Integer> continuation);

    @Query("select * from poi_search_free_word_history order by updateTime desc")
    Object getAllWords(Continuation<? super List<PoiSearchFreeWordHistoryEntity>> continuation);
}
