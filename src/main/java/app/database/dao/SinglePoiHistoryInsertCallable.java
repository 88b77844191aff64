/*
 * Inserts or replaces one single-POI history entity through the DAO's insert adapter inside a
 * transaction, and returns the row id that was written.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.PoiSelectPoiHistoryEntity;

import java.util.concurrent.Callable;

public final class SinglePoiHistoryInsertCallable implements Callable<Long>{
    public final SinglePoiHistoryDaoImpl dao;
    public final PoiSelectPoiHistoryEntity item;

    public SinglePoiHistoryInsertCallable(SinglePoiHistoryDaoImpl dao, PoiSelectPoiHistoryEntity item) {


        this.dao = dao;
        this.item = item;
    }

    @Override
    @NonNull
    public Long call() {
        this.dao.database.beginTransaction();
        try {
            Long valueOf = this.dao.insertAdapter.insertAndReturnId(this.item);
            // Marked after the insert returns, so an exception from insertAndReturnId leaves
            // endTransaction to roll the insert back.
            this.dao.database.setTransactionSuccessful();
            return valueOf;

        }finally {
            this.dao.database.endTransaction();
        }
    }

}
