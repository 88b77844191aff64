/*
 * Inserts one bookmark entity through the owner's insertion adapter inside a transaction and
 * returns the new row id as a Long.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import app.database.entity.ValdeVanEntity;

import java.util.concurrent.Callable;

public final class InsertBookmarkCallable implements Callable {
    public final ValdeVanDaoImpl owner;
    public final ValdeVanEntity bookmark;

    public InsertBookmarkCallable(ValdeVanDaoImpl owner, ValdeVanEntity bookmark) {
        this.owner = owner;
        this.bookmark = bookmark;
    }

    @Override
    @NonNull
    public final Object call() {
        RoomDatabase db = owner.database;
        db.beginTransaction();
        try {
            Long result = owner.insertAdapter.insertAndReturnId(bookmark);
            // If insertion throws, this line is skipped and endTransaction rolls the insert back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
