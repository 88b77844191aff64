/*
 * Runs the deleteAllAdapter shared statement of a FreeWordHistoryDaoImpl inside that DAO's
 * database transaction, and returns the number of rows the statement changed.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class PoiHistoryClearCallable implements Callable<Integer> {
    public final FreeWordHistoryDaoImpl store;

    public PoiHistoryClearCallable(FreeWordHistoryDaoImpl store) {
        this.store = store;

    }

    @Override
    @NonNull
    public Integer call() {
        // The statement is acquired before the outer try and released in its finally block, so it
        // returns to the DAO even if the transaction fails. Success is marked only after
        // executeUpdateDelete returns.
        SupportSQLiteStatement statement = this.store.deleteAllAdapter.acquire();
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
            this.store.deleteAllAdapter.release(statement);

        }
    }

}
