/*
 * Deletes one DiagramHistoryEntity through the DAO's delete adapter inside a transaction and
 * returns the number of rows removed as an Integer, 0 when none matched.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import app.database.entity.DiagramHistoryEntity;

import java.util.concurrent.Callable;

public final class DiagramHistoryDeleteCallable implements Callable {
    public final DiagramHistoryDaoImpl dao;
    public final DiagramHistoryEntity entity;

    public DiagramHistoryDeleteCallable(DiagramHistoryDaoImpl dao, DiagramHistoryEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    @NonNull
    public final Object call() {
        RoomDatabase __db = this.dao.getDatabase();
        __db.beginTransaction();
        try {
            int _total = 0 + this.dao.getDeleteAdapter().handle(this.entity);
            // Reached only if handle returns, so a thrown error leaves endTransaction to roll the
            // delete back.
            __db.setTransactionSuccessful();
            return Integer.valueOf(_total);
        } finally {
            __db.endTransaction();
        }
    }
}
