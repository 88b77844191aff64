/*
 * Declares a Room query that loads every row of nt_cookie_t as CookieEntity objects, called from a
 * coroutine.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import app.entity.CookieEntity;
import kotlin.coroutines.Continuation;

@Dao
public interface CookieDao {
    @Query("select * from nt_cookie_t")
    Object getAll(Continuation<? super List<CookieEntity>> continuation);
}
