/*
 * Executes the acquired query and turns each cursor row into a CookieEntity, returning them
 * together as an ArrayList. Column positions are looked up once by name before the loop, and the
 * cursor is then walked with moveToNext. The cursor is closed and the query released in a finally
 * block, whether mapping succeeds or throws.
 */
package app.database2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.entity.CookieEntity;

public final class CookieQueryCallable implements Callable {
    public final CookieDaoImpl daoImpl;
    public final RoomSQLiteQuery query;

    public CookieQueryCallable(CookieDaoImpl cookieDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daoImpl = cookieDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        // The trailing arguments turn off copying of the cursor and pass no cancellation signal.
        Cursor cursor = DBUtil.query(this.daoImpl.database, this.query, false, null);
        try {
            // Each lookup throws if the result set lacks the named column, so a renamed column
            // fails here before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "domain");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "expires");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "secure");
            // Capacity is the row count, so an empty table yields an empty list rather than null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // id is read as a primitive int, while the other seven columns become null when
                // the stored value is SQL NULL. The constructor arguments follow the column order
                // resolved above.
                arrayList.add(new CookieEntity(cursor.getInt(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow2)), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow7)), cursor.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow8))));
            }
            return arrayList;
        } finally {
            // The cursor is closed first and the query is then returned to Room's pool, so the
            // query must not be used after this.
            cursor.close();
            this.query.release();
        }
    }
}
