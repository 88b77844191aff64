package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import app.database.entity.RouteHistoryEntity;

import java.util.concurrent.Callable;

public final class UpdateHandleCallable implements Callable {
    public final RouteHistoryDaoImpl dao;
    public final RouteHistoryEntity entity;

    public UpdateHandleCallable(RouteHistoryDaoImpl caller, RouteHistoryEntity caller2) {
        this.dao = caller;
        this.entity = caller2;
    }

    @Override
    @NonNull
    public final Object call() {
        RouteHistoryDaoImpl caller = dao;
        RoomDatabase caller2 = caller.database;
        // The delete runs in its own transaction and rolls back if handle throws.
        caller2.beginTransaction();
        try {
            final int l = caller.deleteAdapter.handle(entity);
            caller2.setTransactionSuccessful();
            // The int from handle is the number of affected rows, boxed as Integer for the untyped
            // Callable.
            return Integer.valueOf(l);
        } finally {
            caller2.endTransaction();
        }
    }
}
