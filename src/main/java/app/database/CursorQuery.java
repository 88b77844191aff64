/*
 * Runs raw SQL on a readable database and turns each result row into a value through the
 * subclass's mapRow. query wraps the cursor in a SerializerCache, then calls mapRow once per row
 * while the cursor is on that row, and collects the results in cursor order.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public abstract class CursorQuery<T> {
    /**
     * Opened once in the constructor and reused by every query on this object.
     */
    public final SQLiteDatabase database;

    public CursorQuery(DatabaseOpenHelper databaseOpenHelper) {
        this.database = databaseOpenHelper.getReadableDatabase();
    }

    /**
     * Called once per row, with the cache's cursor already moved to that row.
     */
    public abstract T mapRow(SerializerCache serializerCache);

    // On failure the cursor is closed and the rows mapped so far are returned.
    @Nullable
    public final ArrayList query(String sql) {
        ArrayList arrayList = new ArrayList();
        SerializerCache serializerCache = null;
        try {
            // The SQL string runs as given, with no bind arguments.
            serializerCache = new SerializerCache(this.database.rawQuery(sql, null));
            Cursor cursor = (Cursor) serializerCache.source;
            while (cursor.moveToNext()) {
                arrayList.add(mapRow(serializerCache));
            }
            cursor.close();
            return arrayList;
        } catch (Exception e) {
            if (serializerCache != null) {
                ((Cursor) serializerCache.source).close();
            }
            return arrayList;
        } catch (Throwable t) {
            if (serializerCache != null) {
                ((Cursor) serializerCache.source).close();
            }
            throw t;
        }
    }
}
