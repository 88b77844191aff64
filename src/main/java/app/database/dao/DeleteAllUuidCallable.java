/*
 * Runs the statement from DiagramHistoryDaoImpl.getClearAdapter inside a transaction and returns
 * its affected row count.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteAllUuidCallable implements Callable<Integer> {

    public final DiagramHistoryDaoImpl dao;

    public DeleteAllUuidCallable(DiagramHistoryDaoImpl dao) {
        this.dao = dao;
    }

    @NonNull
    @Override // java.util.concurrent.Callable
    public Integer call() {
        // getClearAdapter is called for both acquire and release. Both calls must yield the same
        // shared statement so that what was borrowed is what gets released.
        SupportSQLiteStatement acquire = this.dao.getClearAdapter().acquire();
        Integer valueOf;
        try {
            this.dao.getDatabase().beginTransaction();
            try {
                valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                // If executeUpdateDelete throws, success is never marked and endTransaction rolls
                // the change back.
                this.dao.getDatabase().setTransactionSuccessful();
            } finally {
                this.dao.getDatabase().endTransaction();
            }
        } finally {
            this.dao.getClearAdapter().release(acquire);
        }
        return valueOf;
    }
}
