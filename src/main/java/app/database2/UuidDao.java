/*
 * Declares a Room query returning at most one UuidEntity from uuid_table, called from a coroutine.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Query;

import app.entity.UuidEntity;
import kotlin.coroutines.Continuation;

@Dao
public interface UuidDao {
    @Query("select * from uuid_table limit 1")
    Object getFirst(Continuation<? super UuidEntity> continuation);
}
