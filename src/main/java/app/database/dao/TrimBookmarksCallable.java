/*
 * Runs the owner's shared trim statement inside a transaction, with limit bound to its first
 * parameter, and returns the affected row count.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class TrimBookmarksCallable implements Callable {
    public final SinglePoiHistoryDaoImpl owner;
    public final int limit;

    public TrimBookmarksCallable(SinglePoiHistoryDaoImpl owner, int limit) {
        this.owner = owner;
        this.limit = limit;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement stmt = owner.trimStatement;
        RoomDatabase db = owner.database;
        SupportSQLiteStatement statement = stmt.acquire();
        // Parameter index 1 is the first placeholder in the owner's trim SQL.
        statement.bindLong(1, limit);
        try {
            db.beginTransaction();
            try {
                Integer result = statement.executeUpdateDelete();
                // Marks success so that endTransaction commits; an exception before this line
                // rolls the deletion back.
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Returns the pooled statement even if the transaction fails.
            stmt.release(statement);
        }
    }
}
