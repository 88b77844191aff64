/*
 * Implements UuidDao by wrapping each operation in a Callable and passing it to
 * CoroutinesRoom.execute, which runs it on Room's executor and resumes the continuation with the
 * result. The constructor builds one insertion adapter and one delete statement. These live as
 * long as the dao and are shared by every call.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.database.entity.UuidEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UuidDaoImpl implements UuidDao {

    public final RoomDatabase database;

    public final UuidInsertionAdapter insertionAdapter;

    public final UuidDeleteStatement deleteStatement;

    public UuidDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new UuidInsertionAdapter(database);
        this.deleteStatement = new UuidDeleteStatement(database);
    }

    @Override // app.database.dao.UuidDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        ClearUuidCallable callable = new ClearUuidCallable(this);
        // Passing true runs the callable in Room's transaction context. ClearUuidCallable opens
        // its own transaction inside it.
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override // app.database.dao.UuidDao
    public Object insert(UuidEntity entity, Continuation<? super Unit> continuation) {
        // Like deleteAll, this write is submitted with the transaction flag set.
        DatabaseWriteCallable callable = new DatabaseWriteCallable(1, this, entity);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override // app.database.dao.UuidDao
    public Object getFirst(Continuation<? super UuidEntity> continuation) {
        // The query takes zero bind arguments and is handed to UuidQueryCallable, which releases
        // it. The false flag runs the read outside a transaction, and the cancellation signal lets
        // a cancelled coroutine stop the read.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from uuid limit 1", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new UuidQueryCallable(this, acquire), continuation);
    }
}
