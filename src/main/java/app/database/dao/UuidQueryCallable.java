/*
 * Maps the first row of a uuid query to a UuidEntity, or returns null when the cursor is empty.
 * Column indexes are resolved by name, so a missing column throws before any value is read. The
 * cursor is closed and the pooled query released in a finally block, whatever the outcome.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.UuidEntity;

import java.util.concurrent.Callable;

public final class UuidQueryCallable implements Callable<UuidEntity> {

    public final UuidDaoImpl dao;

    /**
     * Released by call, so the caller hands over ownership and must not reuse the query
     * afterwards.
     */
    public final RoomSQLiteQuery roomQuery;

    public UuidQueryCallable(UuidDaoImpl dao, RoomSQLiteQuery roomQuery) {
        this.dao = dao;
        this.roomQuery = roomQuery;
    }

    @Nullable
    @Override // java.util.concurrent.Callable
    public UuidEntity call() {
        UuidEntity entity;
        Cursor query = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            if (query.moveToFirst()) {
                // id is read as a primitive int with no NULL check, while uuid stays null when its
                // column is NULL.
                entity = new UuidEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
            } else {
                entity = null;
            }
            return entity;
        } finally {
            query.close();
            this.roomQuery.release();
        }
    }
}
