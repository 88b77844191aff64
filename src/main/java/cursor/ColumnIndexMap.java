/*
 * Reads a cursor's column names once, at construction, into a read-only map from name to index,
 * and keeps the cursor beside it.
 */
package cursor;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * カーソルのカラム名とカラムインデックスのマップ。
 */
public final class ColumnIndexMap {
    public final Cursor cursor;
    public final Map<String, Integer> columnIndexes;

    /**
     * カーソルからカラム名とインデックスのマップを作成する。
     * @param cursor カーソル
     */
    public ColumnIndexMap(Cursor cursor) {
        this.cursor = cursor;
        Map<String, Integer> map = new HashMap<>();
        for (String columnName : cursor.getColumnNames()) {
            // The index comes from getColumnIndex, not the loop position; if a name repeats, the
            // later put wins, so the map holds one entry per distinct name.
            int columnIndex = cursor.getColumnIndex(columnName);
            map.put(columnName, columnIndex);
        }
        // Wrapped read-only and built only here, so the mapping never changes after construction.
        this.columnIndexes = Collections.unmodifiableMap(map);
    }

}
