/*
 * Binds the stored limit to the first parameter of the FreeWordHistoryDaoImpl deleteOldAdapter
 * statement, runs it in a transaction, and returns the number of rows it changed.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class PoiHistoryTrimCallable implements Callable<Integer> {
    public final FreeWordHistoryDaoImpl store;
    public final int limit;

    public PoiHistoryTrimCallable(FreeWordHistoryDaoImpl store, int i) {
        this.store = store;

        this.limit = i;
    }

    @Override
    @NonNull
    public Integer call() {
        SupportSQLiteStatement statement = this.store.deleteOldAdapter.acquire();
        // The int limit is widened to long for bindLong; it is fixed per callable by the
        // constructor argument.
        statement.bindLong(1, (long) this.limit);
        RoomDatabase database = this.store.database;
        try {
            database.beginTransaction();
            try {
                Integer result = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return result;

            } finally {
                database.endTransaction();
            }
        } finally {
            this.store.deleteOldAdapter.release(statement);

        }
    }

}
