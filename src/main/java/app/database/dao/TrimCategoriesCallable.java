/*
 * Runs the category owner's shared trim statement in a transaction, with limit bound to its first
 * placeholder, and returns how many rows executeUpdateDelete affected.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class TrimCategoriesCallable implements Callable {
    public final CategoryHistoryDaoImpl owner;
    public final int limit;

    public TrimCategoriesCallable(CategoryHistoryDaoImpl owner, int limit) {
        this.owner = owner;
        this.limit = limit;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement stmt = owner.trimStatement;
        RoomDatabase db = owner.database;
        // acquire hands out the owner's reused statement; the release in the outer finally makes
        // it available to the next call.
        SupportSQLiteStatement statement = stmt.acquire();
        statement.bindLong(1, limit);
        try {
            db.beginTransaction();
            try {
                Integer result = statement.executeUpdateDelete();
                // Without this call, endTransaction rolls back and no rows are removed.
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        } finally {
            stmt.release(statement);
        }
    }
}
