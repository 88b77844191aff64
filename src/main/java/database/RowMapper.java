package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cursor.ColumnIndexMap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads the rows of a query on a database into objects, one mapRow call per row, and gives the
 * values of an object for an insert.
 */
public abstract class RowMapper {

    /** The SQLiteDatabase the queries run on. */
    public final Object database;

    protected RowMapper(Object database) {
        this.database = database;
    }

    /**
     * @param columnIndexMap the cursor, placed on the current row, and its column indices
     * @return the object for the row
     */
    public abstract Object mapRow(ColumnIndexMap columnIndexMap);

    /**
     * The values of obj in the column order of the table's insert; a mapper that never inserts
     * gives none.
     */
    public Object[] toInsertValues(Serializable obj) {
        return new Object[0];
    }

    /**
     * Runs sql with args bound to its placeholders in order, and maps every row.
     *
     * @return the mapped rows, in cursor order; empty when nothing matches
     */
    public ArrayList query(String sql, String... args) {
        ArrayList rows = new ArrayList();
        Cursor cursor = ((SQLiteDatabase) database).rawQuery(sql, args);
        try {
            ColumnIndexMap columnIndexMap = new ColumnIndexMap(cursor);
            while (cursor.moveToNext()) {
                rows.add(mapRow(columnIndexMap));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
