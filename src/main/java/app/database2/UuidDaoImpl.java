/*
 * Runs the single-row UUID query through Room's coroutine support, with UuidQueryCallable doing
 * the cursor work.
 */
package app.database2;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.entity.UuidEntity;
import kotlin.coroutines.Continuation;

public final class UuidDaoImpl implements UuidDao {
    public final RoomDatabase database;

    public UuidDaoImpl(@NonNull RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    @Override // app.database2.UuidDao
    public final Object getFirst(Continuation<? super UuidEntity> continuation) {
        // There are no bind arguments, and UuidQueryCallable releases this pooled query after
        // reading it.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from uuid_table limit 1", 0);
        // Runs outside a transaction, and the returned Object is the entity, null, or the
        // coroutine suspension marker.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new UuidQueryCallable(this, acquire), continuation);
    }
}
