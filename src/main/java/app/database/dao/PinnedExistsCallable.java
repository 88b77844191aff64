/*
 * Runs a single-value query and turns its first column into a Boolean: a nonzero value gives true
 * and zero gives false.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class PinnedExistsCallable implements Callable {
    public final RouteHistoryDaoImpl owner;
    public final RoomSQLiteQuery query;

    public PinnedExistsCallable(RouteHistoryDaoImpl owner, RoomSQLiteQuery q) {
        this.owner = owner;
        this.query = q;
    }

    @Override
    @NonNull
    public final Object call() {
        RoomDatabase db = owner.database;
        Cursor c = DBUtil.query(db, query, false, null);
        try {
            Boolean result = null;
            // With no row or a NULL value, result stays null; an exists() query always yields one
            // row holding 0 or 1.
            if (c.moveToFirst()) {
                Integer first = c.isNull(0) ? null : c.getInt(0);
                if (first != null) result = first != 0;
            }
            return result;
        } finally {
            c.close();
            // The query goes back to Room's pool here, so it must not be run again.
            query.release();
        }
    }
}
