/*
 * Deletes every row whose updateTime is not among the newest limit values, using the DAO's shared
 * trim statement in a transaction. It returns the number of rows removed.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class MyPoiHistoryTrimCallable implements Callable<Integer>{
    public final MyPoiHistoryDaoImpl dao;
    public final int limit;

    public MyPoiHistoryTrimCallable(MyPoiHistoryDaoImpl dao, int limit) {


        this.dao = dao;

        this.limit = limit;
    }

    @Override
    @NonNull
    public Integer call() {
        SupportSQLiteStatement stmt = this.dao.trimStatement.acquire();
        // The limit fills the single ? of the LIMIT clause; with 0 the subquery is empty, so every
        // row is deleted.
        stmt.bindLong(1, (long) this.limit);
        try {
            this.dao.database.beginTransaction();
            try {
                Integer valueOf = Integer.valueOf(stmt.executeUpdateDelete());
                this.dao.database.setTransactionSuccessful();
                return valueOf;

            }finally {
                this.dao.database.endTransaction();
            }
        }finally {
            this.dao.trimStatement.release(stmt);
        }
    }
}
