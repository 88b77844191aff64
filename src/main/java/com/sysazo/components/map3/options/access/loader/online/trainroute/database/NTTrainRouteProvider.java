/*
 * Keeps a SQLite cache of train-route data per mesh, plus a single meta row, through
 * NTTrainRouteDatabase. Public methods are synchronized on the provider, so reads, inserts and
 * trims from different threads do not interleave. The private helpers are only called from inside
 * those methods. Before each main insert, the row count is checked; once it reaches the cap, the
 * oldest rows by timestamp are removed. Each lookup refreshes its mesh's timestamp, so trimming
 * drops the meshes least recently read or written. Database exceptions are caught inside each
 * method: failed writes are not reported, and failed reads return null or whatever was read before
 * the failure.
 */
package com.sysazo.components.map3.options.access.loader.online.trainroute.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class NTTrainRouteProvider {
    private static final int BASE_MESH_DATA_SIZE = 10;
    private static final int MAIN_TABLE_MAX_DATA_SIZE = 10000;
    private NTTrainRouteDatabase mOpenHelper;
    /**
     * Cap on rows in the main table, set to 1000 in the constructor.
     */
    private final int mMaxMainTableRecordSize;

    /**
     * Removes every row for that mesh. An unknown mesh deletes nothing.
     */
    public synchronized void deleteMainDataDatabase(String mesh) {
        try {
            SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
            db.delete("main", "mesh = ?", new String[]{mesh});
        } catch (Exception e) {
        }
    }

    public synchronized void deleteMainDataDatabase() {
        deleteAllMainData();
    }

    public NTTrainRouteProvider(Context context) {
        this.mOpenHelper = new NTTrainRouteDatabase(context);
        this.mMaxMainTableRecordSize = 1000;
    }

    /**
     * Runs before each insert. With the cap of 1000, a table holding 1000 rows loses its 200
     * oldest and then gains one, leaving 801.
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase db = this.mOpenHelper.getReadableDatabase();
        long entryCount = DatabaseUtils.queryNumEntries(db, "main");
        if (entryCount >= this.mMaxMainTableRecordSize) {
            // Drop the oldest 20% of the cached meshes
            deleteMainData((int) (this.mMaxMainTableRecordSize * 0.2d));
        }
    }

    private void deleteMainData(int numberToDelete) {
        try {
            SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
            // The subquery picks the numberToDelete rows with the oldest timestamps. The count is
            // bound as a string to LIMIT.
            db.delete("main", "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);", new String[]{numberToDelete + ""});
        } catch (Exception e) {
        }
    }

    private void updateTimeStamp(String mesh) {
        try {
            // SQLite's CURRENT_TIMESTAMP has one-second resolution, so meshes touched within the
            // same second share a timestamp.
            String sql = "UPDATE main SET timestamp=CURRENT_TIMESTAMP WHERE mesh=?";
            SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
            db.execSQL(sql, new Object[]{mesh});
        } catch (Exception e) {
        }
    }

    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
            db.delete("main", null, null);
        } catch (Exception e) {
        }
    }

    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
            db.delete("meta", null, null);
        } catch (Exception e) {
        }
    }

    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    public synchronized void destroy() {
        try {
            SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
            // Closes the handle the helper holds. A later getWritableDatabase or
            // getReadableDatabase call opens it again.
            db.close();
        } catch (Exception e) {
        }
    }

    public synchronized byte[] findMainData(String mesh) {
        Cursor cursor = null;
        byte[] data = null;
        try {
            SQLiteDatabase db = this.mOpenHelper.getReadableDatabase();
            // insertMainData never replaces existing rows, so a mesh may have several. Only the
            // first row the cursor returns is read.
            cursor = db.rawQuery("SELECT * FROM main WHERE (mesh=?)", new String[]{mesh});
            int pbfColumnIndex = cursor.getColumnIndex("pbf");
            if (cursor.moveToNext()) {
                data = cursor.getBlob(pbfColumnIndex);
            }
            // Runs on both hit and miss. On a hit, it marks the mesh as recently used so trimming
            // spares it.
            updateTimeStamp(mesh);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return data;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            return data;
        }
        cursor.close();
        return data;
    }

    public synchronized String findMetaData() {
        Cursor cursor = null;
        String metaJson;
        try {
            SQLiteDatabase db = this.mOpenHelper.getReadableDatabase();
            // insertMetaData empties the table before inserting, so at most one row is expected
            // here.
            cursor = db.rawQuery("SELECT * FROM meta", null);
            int jsonStringColumnIndex = cursor.getColumnIndex("meta_json");
            // An empty table gives null.
            metaJson = cursor.moveToNext() ? cursor.getString(jsonStringColumnIndex) : null;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.close();
        return metaJson;
    }

    public synchronized void insertMainData(String mesh, byte[] pbf) {
        try {
            // Trimming happens before the insert, so the new row is never among those removed.
            checkMainTableRecordSize();
            SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("mesh", mesh);
            values.put("pbf", pbf);
            db.insert("main", null, values);
        } catch (Exception e) {
        }
    }

    public synchronized void insertMetaData(String serial, String jsonString) {
        try {
            // Clearing first keeps the meta table to a single row. If the insert then fails, the
            // table is left empty.
            deleteMetaDataDatabase();
            SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("serial", serial);
            values.put("meta_json", jsonString);
            db.insert("meta", null, values);
        } catch (Exception e) {
        }
    }
}
