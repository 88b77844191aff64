/*
 * Deletes one bookmark entity through the owner's delete adapter inside a transaction and returns
 * the number of rows removed.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import app.database.entity.ValdeVanEntity;

import java.util.concurrent.Callable;

public final class DeleteBookmarkCallable implements Callable {
    public final ValdeVanDaoImpl owner;
    public final ValdeVanEntity bookmark;

    public DeleteBookmarkCallable(ValdeVanDaoImpl owner, ValdeVanEntity bookmark) {
        this.owner = owner;
        this.bookmark = bookmark;
    }

    @Override
    @NonNull
    public final Object call() {
        RoomDatabase db = owner.database;
        db.beginTransaction();
        try {
            // handle binds the entity and returns the affected row count, which is 0 when nothing
            // matched.
            Integer result = owner.deleteAdapter.handle(bookmark);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
