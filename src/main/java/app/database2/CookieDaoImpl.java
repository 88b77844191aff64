/*
 * Runs the cookie query for CookieDao through Room's coroutine support, with CookieQueryCallable
 * doing the cursor work and row mapping.
 */
package app.database2;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.List;

import app.entity.CookieEntity;
import kotlin.coroutines.Continuation;

public final class CookieDaoImpl implements CookieDao {
    public final RoomDatabase database;

    public CookieDaoImpl(@NonNull RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    @Override // app.database2.CookieDao
    public final Object getAll(Continuation<? super List<CookieEntity>> continuation) {
        // There are no bind arguments, and CookieQueryCallable releases this pooled query after it
        // runs, so each call must acquire a fresh one.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from nt_cookie_t", 0);
        // The false argument runs the read outside a transaction, and the Object result follows
        // the Kotlin suspend convention of returning either the list or the suspension marker.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new CookieQueryCallable(this, acquire), continuation);
    }
}
