/*
 * Reads the first row of the UUID query into a UuidEntity, or returns null when the table is
 * empty. The cursor is closed and the query released afterwards in every case.
 */
package app.database2;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.entity.UuidEntity;

public final class UuidQueryCallable implements Callable {
    public final UuidDaoImpl daoImpl;
    public final RoomSQLiteQuery query;

    public UuidQueryCallable(UuidDaoImpl uuidDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daoImpl = uuidDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    @Nullable
    public final Object call() {
        Cursor cursor = DBUtil.query(this.daoImpl.database, this.query, false, null);
        try {
            // Both lookups throw when the column is absent, even if the table has no rows.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            UuidEntity uuidEntity = null;
            if (cursor.moveToFirst()) {
                // _id is read as a primitive int, while uuid becomes null when stored as SQL NULL,
                // so a non-null result can still carry a null uuid.
                uuidEntity = new UuidEntity(cursor.getInt(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
            }
            return uuidEntity;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
