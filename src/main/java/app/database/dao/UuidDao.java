/*
 * Declares the suspend-style Room contract for the uuid table: clearing it, inserting a row and
 * reading one row.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.database.entity.UuidEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface UuidDao {
    @Query("delete from uuid")
    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Conflict strategy 1 is Room's OnConflictStrategy.REPLACE, matching the INSERT OR REPLACE the
     * insertion adapter issues.
     */
    @Insert(onConflict = 1)
    Object insert(UuidEntity entity, Continuation<? super Unit> continuation);

    /**
     * Without an ORDER BY, limit 1 yields whichever row SQLite returns first, or none on an empty
     * table.
     */
    @Query("select * from uuid limit 1")
    Object getFirst(Continuation<? super UuidEntity> continuation);
}
