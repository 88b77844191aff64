/*
 * Runs the statement from DiagramHistoryDaoImpl.getUpdateAdapter with routeIndex bound to its
 * first placeholder, inside a transaction, and returns how many rows it changed.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteRouteIndexCallable implements Callable<Integer> {

    public final DiagramHistoryDaoImpl dao;

    public final int routeIndex;

    public DeleteRouteIndexCallable(DiagramHistoryDaoImpl dao, int routeIndex) {
        this.dao = dao;
        this.routeIndex = routeIndex;
    }

    @NonNull
    @Override // java.util.concurrent.Callable
    public Integer call() {
        SupportSQLiteStatement acquire = this.dao.getUpdateAdapter().acquire();
        // The int is widened to long for bindLong, so route 2 binds as 2L. The statement must have
        // at least one placeholder.
        acquire.bindLong(1, (long) routeIndex);
        Integer valueOf;
        try {
            this.dao.getDatabase().beginTransaction();
            try {
                // Executes the bound statement and returns the rows it changed, 0 when none
                // matched.
                valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                this.dao.getDatabase().setTransactionSuccessful();
            } finally {
                this.dao.getDatabase().endTransaction();
            }
        } finally {
            this.dao.getUpdateAdapter().release(acquire);
        }
        return valueOf;
    }
}
