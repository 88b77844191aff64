/*
 * Deletes every row of the my-POI history table and returns how many rows were removed. It does
 * this by running the DAO's shared clear statement inside a database transaction.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class MyPoiHistoryClearCallable implements Callable<Integer>{
    public final MyPoiHistoryDaoImpl dao;

    public MyPoiHistoryClearCallable(MyPoiHistoryDaoImpl dao) {


        this.dao = dao;

    }

    @Override
    @NonNull
    public Integer call() {
        // The shared statement is acquired before the outer try and released in its finally block,
        // so it goes back to the DAO even when the transaction throws.
        SupportSQLiteStatement stmt = this.dao.clearStatement.acquire();
        try {
            this.dao.database.beginTransaction();
            try {
                Integer valueOf = Integer.valueOf(stmt.executeUpdateDelete());
                // The delete only commits if success is marked before endTransaction; an exception
                // from executeUpdateDelete skips this mark, so the delete rolls back.
                this.dao.database.setTransactionSuccessful();
                return valueOf;

            }finally {
                this.dao.database.endTransaction();
            }
        }finally {
            this.dao.clearStatement.release(stmt);
        }
    }

}
