/*
 * Runs the route-history DAO's shared trim statement with limit bound to its first parameter,
 * inside a transaction, and returns how many rows it changed.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteCountdownSourceCallable implements Callable {
    public final RouteHistoryDaoImpl dao;
    public final int limit;

    public DeleteCountdownSourceCallable(RouteHistoryDaoImpl caller, int caller2) {
        this.dao = caller;
        this.limit = caller2;
    }

    @Override
    @NonNull
    public final Object call() {
        RouteHistoryDaoImpl caller = dao;
        SharedSQLiteStatement caller2 = caller.trimStatement;
        final RoomDatabase caller3 = caller.database;
        final SupportSQLiteStatement acquire = caller2.acquire();
        // Binding overwrites whatever value an earlier user of the shared statement left in slot
        // 1.
        acquire.bindLong(1, limit);
        try {
            caller3.beginTransaction();
            try {
                final Integer l = acquire.executeUpdateDelete();
                // Success is marked only after the update returns, so an exception rolls the
                // transaction back.
                caller3.setTransactionSuccessful();
                return l;
            } finally {
                caller3.endTransaction();
            }
        } finally {
            caller2.release(acquire);
        }
    }
}
