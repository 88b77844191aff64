/*
 * Wraps one Room insert in a transaction (begin, mark successful, end) so the write can be handed
 * over as a Callable. The dao and argument fields are untyped and cast according to kind. A dao or
 * argument of the wrong class therefore fails with ClassCastException only when call runs.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import app.database.entity.DiagramHistoryEntity;
import app.database.entity.UuidEntity;

import java.util.concurrent.Callable;

// kind 0 inserts a diagram history entry and returns its row id; any other kind inserts a uuid entry
public final class DatabaseWriteCallable implements Callable {
    public final int kind;
    public final Object dao;
    public final Object argument;

    public DatabaseWriteCallable(int kind, Object dao, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                RoomDatabase __db = ((DiagramHistoryDaoImpl) this.dao).getDatabase();
                __db.beginTransaction();
                try {
                    Long _result = ((DiagramHistoryDaoImpl) this.dao).getInsertAdapter().insertAndReturnId((DiagramHistoryEntity) this.argument);
                    // Success is marked only after the insert returns; if it throws,
                    // endTransaction in finally rolls the insert back.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            default:
                RoomDatabase __db2 = ((UuidDaoImpl) this.dao).database;
                __db2.beginTransaction();
                try {
                    ((UuidDaoImpl) this.dao).insertionAdapter.insert((UuidEntity) this.argument);
                    __db2.setTransactionSuccessful();
                    // Returns kotlin Unit because this insert yields no value.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db2.endTransaction();
                }
        }
    }
}
