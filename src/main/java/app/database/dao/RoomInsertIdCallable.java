/*
 * Inserts one route-history entity through the DAO's insert adapter inside a transaction and
 * returns the new row id as a Long.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import app.database.entity.RouteHistoryEntity;

import java.util.concurrent.Callable;

public final class RoomInsertIdCallable implements Callable {
    public final RouteHistoryDaoImpl dao;
    public final RouteHistoryEntity entity;

    public RoomInsertIdCallable(RouteHistoryDaoImpl caller, RouteHistoryEntity caller2) {
        this.dao = caller;
        this.entity = caller2;
    }

    @Override
    @NonNull
    public final Object call() {
        RouteHistoryDaoImpl caller = dao;
        RoomDatabase caller2 = caller.database;
        caller2.beginTransaction();
        try {
            // insertAndReturnId gives the SQLite rowid; marking success only after it returns lets
            // a failed insert roll back.
            final long l = caller.insertAdapter.insertAndReturnId(entity);
            caller2.setTransactionSuccessful();
            return Long.valueOf(l);
        } finally {
            caller2.endTransaction();
        }
    }
}
