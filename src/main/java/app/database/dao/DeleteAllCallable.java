/*
 * Runs the route-history DAO's shared clear statement inside a transaction and returns the number
 * of rows it changed.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteAllCallable implements Callable {
    public final RouteHistoryDaoImpl dao;

    public DeleteAllCallable(RouteHistoryDaoImpl caller) {
        this.dao = caller;
    }

    @Override
    @NonNull
    public final Object call() {
        RouteHistoryDaoImpl caller = dao;
        SharedSQLiteStatement caller2 = caller.clearStatement;
        final RoomDatabase caller3 = caller.database;
        // Takes the DAO's shared compiled statement; the outer finally gives it back even if the
        // transaction fails, so later calls can acquire it.
        final SupportSQLiteStatement acquire = caller2.acquire();
        try {
            caller3.beginTransaction();
            try {
                final Integer l = acquire.executeUpdateDelete();
                // Success is marked only after execution, so an exception makes endTransaction
                // roll back.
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
