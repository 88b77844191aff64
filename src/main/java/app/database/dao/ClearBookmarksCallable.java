/*
 * Runs the owner's shared clear statement inside a transaction and returns the affected row count
 * as an Integer, as the body of a Callable.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class ClearBookmarksCallable implements Callable {
    public final SinglePoiHistoryDaoImpl owner;

    public ClearBookmarksCallable(SinglePoiHistoryDaoImpl owner) {
        this.owner = owner;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement stmt = owner.clearStatement;
        RoomDatabase db = owner.database;
        // SharedSQLiteStatement pools this statement, and the outer finally hands it back even
        // when the update throws.
        SupportSQLiteStatement statement = stmt.acquire();
        try {
            db.beginTransaction();
            try {
                Integer result = statement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back.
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
