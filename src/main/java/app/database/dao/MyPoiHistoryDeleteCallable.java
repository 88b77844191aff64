/*
 * Deletes one my-POI history entity through the DAO's delete adapter inside a transaction, and
 * returns the number of rows removed, which is 0 when no row has the entity's key.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.PoiSelectMyPoiHistoryEntity;

import java.util.concurrent.Callable;

public final class MyPoiHistoryDeleteCallable implements Callable<Integer>{
    public final MyPoiHistoryDaoImpl dao;
    public final PoiSelectMyPoiHistoryEntity item;

    public MyPoiHistoryDeleteCallable(MyPoiHistoryDaoImpl dao, PoiSelectMyPoiHistoryEntity item) {


        this.dao = dao;
        this.item = item;
    }

    @Override
    @NonNull
    public Integer call() {
        this.dao.database.beginTransaction();
        try {
            int intValue = this.dao.deleteAdapter.handle(this.item);
            // If handle throws, this line is skipped and endTransaction rolls the delete back
            // instead of committing it.
            this.dao.database.setTransactionSuccessful();
            return Integer.valueOf(intValue);

        }finally {
            this.dao.database.endTransaction();
        }
    }

}
