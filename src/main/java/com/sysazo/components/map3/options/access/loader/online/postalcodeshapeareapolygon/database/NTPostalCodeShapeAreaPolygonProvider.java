/*
 * Caches postal code polygon data and a single metadata record in a local SQLite database with a
 * "main" table and a "meta" table. Every public method is synchronized on the instance and
 * swallows exceptions, so a failed read returns null and a failed write has no effect. Reads of
 * "main" refresh the row's timestamp. Inserts first evict the rows with the oldest timestamps, so
 * recently read or written codes survive longest.
 */
package com.sysazo.components.map3.options.access.loader.online.postalcodeshapeareapolygon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class NTPostalCodeShapeAreaPolygonProvider {

    private static final int MAIN_TABLE_RECORD_MAX = 3000;
    /**
     * Supplies the database handle for every call; destroy closes the handle that this helper
     * returns.
     */
    private NTPostalCodeShapeAreaPolygonDatabase mOpenHelper;

    public synchronized void deleteMainDataDatabase(String code) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            String whereClause = "code = ?";
            String[] args = {code};
            // If no row has this code, nothing is deleted and no error is raised.
            db.delete("main", whereClause, args);
        } catch (Exception e) {
        }
    }

    public synchronized void deleteMainDataDatabase() {
        deleteAllMainData();
    }

    public NTPostalCodeShapeAreaPolygonProvider(Context context) {
        mOpenHelper = new NTPostalCodeShapeAreaPolygonDatabase(context);
    }

    /** Removes the 600 oldest records once the main table is full. */
    private void checkMainTableRecordSize() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        long num = DatabaseUtils.queryNumEntries(db, "main");
        // The check uses >= and runs before the insert. At 3000 rows, 600 are removed and the
        // insert leaves 2401. At 2999 rows nothing is removed and the insert reaches 3000, so the
        // next insert evicts.
        if (num >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(600);
        }
    }

    private void deleteMainData(int num) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // The subquery sorts ascending by timestamp, so the LIMIT picks the rows least
            // recently inserted or read.
            String appendWhere = "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);";
            // The count is passed as a string so that it binds to the LIMIT placeholder.
            String[] whereArgs = {"" + num};
            db.delete("main", appendWhere, whereArgs);
        } catch (Exception e) {
        }
    }

    private void updateTimeStamp(String code) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            String sql = "UPDATE main SET timestamp=CURRENT_TIMESTAMP WHERE code=?";
            // This refresh is what keeps a read entry away from eviction. It affects zero rows
            // when the code is absent.
            db.execSQL(sql, new Object[]{code});
        } catch (Exception e) {
        }
    }

    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("main", null, null);
        } catch (Exception e) {
        }
    }

    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("meta", null, null);
        } catch (Exception e) {
        }
    }

    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    public synchronized void destroy() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // After this close, later calls depend on the helper reopening the database. Any
            // failure there is swallowed, and the method returns null or does nothing.
            db.close();
        } catch (Exception e) {
        }
    }

    public synchronized byte[] findMainData(String code) {
        Cursor c = null;
        byte[] data = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            String sql = "SELECT * FROM main WHERE (code=?)";
            c = db.rawQuery(sql, new String[]{code});
            // This index stays valid only while the "main" schema has a "data" column. A missing
            // column gives -1, and getBlob then throws, which returns null.
            int dataIndex = c.getColumnIndex("data");
            // Only the first matching row is read. With duplicate codes, the query has no ORDER
            // BY, so the row returned is not fixed.
            while (c.moveToNext()) {
                data = c.getBlob(dataIndex);
                break;
            }
            // This runs even when no row matched, so a miss still issues an update.
            updateTimeStamp(code);
        } catch (Exception e) {
        } catch (Throwable e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    public synchronized String findMetaData() {
        Cursor c = null;
        String metaJson = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            String sql = "SELECT * FROM meta";
            c = db.rawQuery(sql, null);
            int metaJsonIndex = c.getColumnIndex("meta_json");
            while (c.moveToNext()) {
                // Only the first meta row is read. insertMetaData clears the table first, so
                // normally there is one row.
                metaJson = c.getString(metaJsonIndex);
                break;
            }
        } catch (Exception e) {
        } catch (Throwable e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return metaJson;
    }

    public synchronized void insertMainData(String code, byte[] data) {
        try {
            // Eviction runs inside the same try, so a failure while counting rows also skips the
            // insert.
            checkMainTableRecordSize();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("code", code);
            values.put("data", data);
            // Nothing here replaces an existing row with the same code, so repeated inserts can
            // add duplicates.
            db.insert("main", null, values);
        } catch (Exception e) {
        }
    }

    public synchronized void insertMetaData(String serial, String identifier, String metaJson) {
        try {
            // Clearing before the insert keeps at most one meta row when both steps succeed. If
            // the insert then fails, the table is left empty.
            deleteMetaDataDatabase();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("serial", serial);
            values.put("identifier", identifier);
            values.put("meta_json", metaJson);
            db.insert("meta", null, values);
        } catch (Exception e) {
        }
    }
}
