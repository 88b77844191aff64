/*
 * Declares Room queries on the diagram_countdown_source table, each run as a suspend call.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.database.entity.NorvoRioSourceEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public interface CountdownSourceDao {
    @Query("select * from diagram_countdown_source order by updateTime desc")
    Object getAll(Continuation<? super List<NorvoRioSourceEntity>> continuation);

    @Insert(onConflict = 1/* OnConflictStrategy.REPLACE */)
    Object insertSource(NorvoRioSourceEntity entity, Continuation<? super Long> continuation);

    @Delete
    Object deleteSource(NorvoRioSourceEntity entity, Continuation<? super Integer> continuation);

    /**
     * Keeps rows whose updateTime is among the limit newest. With five rows and limit 3, the two
     * oldest go, but rows that tie a kept updateTime also stay.
     */
    @Query("delete from diagram_countdown_source where updateTime not in(select updateTime from diagram_countdown_source order by updateTime desc limit :limit)")
    Object deleteExceptLatest(int limit, Continuation<? super Integer> continuation);
}
