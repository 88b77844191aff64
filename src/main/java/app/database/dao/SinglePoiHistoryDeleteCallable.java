/*
 * Deletes one single-POI history entity through the DAO's delete adapter inside a transaction, and
 * returns the number of rows removed, which is 0 when no row has its key.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.PoiSelectPoiHistoryEntity;

import java.util.concurrent.Callable;

public final class SinglePoiHistoryDeleteCallable implements Callable<Integer> {
    public final SinglePoiHistoryDaoImpl dao;
    public final PoiSelectPoiHistoryEntity item;

    public SinglePoiHistoryDeleteCallable(SinglePoiHistoryDaoImpl dao, PoiSelectPoiHistoryEntity item) {


        this.dao = dao;
        this.item = item;
    }

    @Override
    @NonNull
    public Integer call() {
        this.dao.database.beginTransaction();
        try {
            int intValue = this.dao.deleteAdapter.handle(this.item);
            // Reached only if handle returns; otherwise endTransaction rolls the delete back
            // instead of committing it.
            this.dao.database.setTransactionSuccessful();
            return Integer.valueOf(intValue);

        } finally {
            this.dao.database.endTransaction();
        }
    }
}
