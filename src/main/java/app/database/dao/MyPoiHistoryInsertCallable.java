/*
 * Inserts or replaces one my-POI history entity through the DAO's insert adapter inside a
 * transaction, and returns the row id of the written row.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.PoiSelectMyPoiHistoryEntity;

import java.util.concurrent.Callable;

public final class MyPoiHistoryInsertCallable implements Callable<Long>{
    public final MyPoiHistoryDaoImpl dao;
    public final PoiSelectMyPoiHistoryEntity item;

    public MyPoiHistoryInsertCallable(MyPoiHistoryDaoImpl dao, PoiSelectMyPoiHistoryEntity item) {


        this.dao = dao;
        this.item = item;
    }

    @Override
    @NonNull
    public Long call() {
        this.dao.database.beginTransaction();
        try {
            Long valueOf = this.dao.insertAdapter.insertAndReturnId(this.item);
            // Success is marked only after insertAndReturnId returns, so a failed insert leaves
            // the finally block to roll the transaction back.
            this.dao.database.setTransactionSuccessful();
            return valueOf;

        }finally {
            this.dao.database.endTransaction();
        }
    }

}
