/*
 * Runs the source DAO's shared statement held in updateAdapter with an int key bound to its first
 * parameter, inside a transaction, and returns the affected row count.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByKeyCallable implements Callable {
    public final NorvoRioSourceDaoImpl dao;
    public final int key;

    public DeleteByKeyCallable(NorvoRioSourceDaoImpl caller, int caller2) {
        this.dao = caller;
        this.key = caller2;
    }

    @Override
    @NonNull
    public final Object call() {
        NorvoRioSourceDaoImpl caller = dao;
        SharedSQLiteStatement caller2 = caller.updateAdapter;
        final RoomDatabase caller3 = caller.database;
        final SupportSQLiteStatement acquire = caller2.acquire();
        // The int widens to long for bindLong; slot 1 is the only parameter this code binds.
        acquire.bindLong(1, key);
        try {
            caller3.beginTransaction();
            try {
                final Integer l = acquire.executeUpdateDelete();
                caller3.setTransactionSuccessful();
                return l;
            } finally {
                caller3.endTransaction();
            }
        } finally {
            // Released even when execution throws, so the shared statement can be acquired again.
            caller2.release(acquire);
        }
    }
}
