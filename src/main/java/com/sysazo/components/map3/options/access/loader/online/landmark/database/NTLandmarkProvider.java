/*
 * Wraps the landmark database as a bounded cache. insertMainData stores binary data under a
 * landmark name, and findMainData reads it back and refreshes that name's timestamp, so entries
 * that are read stay away from eviction. Before each insert the main table is trimmed by deleting
 * the oldest-timestamped rows once it reaches its cap. The meta table holds a serial and JSON pair
 * that is replaced wholesale on each insert. Public methods are synchronized on the provider and
 * swallow exceptions, so failures show up only as null results or rows that were not written.
 */
package com.sysazo.components.map3.options.access.loader.online.landmark.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkKey;

public class NTLandmarkProvider {

    /**
     * Row count at which an insert first evicts; 20 rows are then removed, so with 100 rows stored
     * the next insert leaves 81.
     */
    private final static int MAIN_TABLE_RECORD_MAX = 100;

    private NTLandmarkDatabase mOpenHelper = null;

    public NTLandmarkProvider(Context context) {
        mOpenHelper = new NTLandmarkDatabase(context);
    }

    /**
     * Called only from insertMainData, before the new row is added, so it runs under that method's
     * lock.
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        long recordSize = DatabaseUtils.queryNumEntries(db, NTLandmarkDatabase.Tables.MAIN);
        if (recordSize >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(20);
        }
    }

    /**
     * Deletes the recordNum rows with the earliest timestamps by selecting their ids in a
     * subquery; the LIMIT value is bound through the string argument array.
     */
    private void deleteMainData(int recordNum) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            StringBuilder sb = new StringBuilder("SELECT ");
            sb.append(NTLandmarkDatabase.Main._ID);
            sb.append(" FROM ");
            sb.append(NTLandmarkDatabase.Tables.MAIN);
            sb.append(" ORDER BY ");
            sb.append(NTLandmarkDatabase.Main.TIMESTAMP);
            sb.append(" LIMIT ?");
            String subQuery = sb.toString();
            sb = new StringBuilder(NTLandmarkDatabase.Tables.MAIN);
            sb.append(".");
            sb.append(NTLandmarkDatabase.Main._ID);
            sb.append(" IN (");
            sb.append(subQuery);
            sb.append(");");
            String whereClause = sb.toString();
            db.delete(NTLandmarkDatabase.Tables.MAIN, whereClause, new String[]{String.valueOf(recordNum)});
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Sets the timestamp of every row with this name to now, which moves those rows to the back of
     * the eviction order.
     */
    private void updateTimeStamp(@NonNull NTLandmarkKey key, String landmarkName) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            StringBuilder sb = new StringBuilder("UPDATE ");
            sb.append(NTLandmarkDatabase.Tables.MAIN);
            sb.append(" SET ");
            sb.append(NTLandmarkDatabase.Main.TIMESTAMP);
            sb.append("=CURRENT_TIMESTAMP WHERE ");
            sb.append(NTLandmarkDatabase.Main.LANDMARK_NAME);
            sb.append("=?");
            String sql = sb.toString();
            db.execSQL(sql, new Object[]{landmarkName});
        } catch (Exception e) {
            // Do nothing
        }
    }

    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTLandmarkDatabase.Tables.MAIN, null, null);
        } catch (Exception e) {
            // Do nothing
        }
    }

    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTLandmarkDatabase.Tables.META, null, null);
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Removes every row stored under the given name, not just the first match.
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTLandmarkKey key, String landmarkName) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            StringBuilder where = new StringBuilder(NTLandmarkDatabase.Main.LANDMARK_NAME);
            where.append(" = ?");
            String whereStr = where.toString();
            db.delete(NTLandmarkDatabase.Tables.MAIN, whereStr, new String[]{landmarkName});
        } catch (Exception e) {
            // Do nothing
        }
    }

    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    /**
     * Closes the database handle obtained from the helper; any exception from opening or closing
     * is ignored.
     */
    public synchronized void destroy() {
        try {
            mOpenHelper.getWritableDatabase().close();
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Returns the data blob of the first row the query yields for the name, or null when nothing
     * matches or an error occurs.
     */
    public synchronized byte[] findMainData(@NonNull NTLandmarkKey key, String landmarkName) {
        Cursor cursor = null;
        byte[] dataBytes = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            StringBuilder query = new StringBuilder("SELECT * FROM ");
            query.append(NTLandmarkDatabase.Tables.MAIN);
            query.append(" WHERE (");
            query.append(NTLandmarkDatabase.Main.LANDMARK_NAME);
            query.append("=?)");
            String queryStr = query.toString();
            cursor = db.rawQuery(queryStr, new String[]{landmarkName});
            int idx = cursor.getColumnIndex(NTLandmarkDatabase.Main.DATA);
            if (cursor.moveToNext()) {
                dataBytes = cursor.getBlob(idx);
            }
            // Runs whether or not a row was found. It catches its own errors, so a failed
            // timestamp update does not discard bytes already read.
            updateTimeStamp(key, landmarkName);
        } catch (Throwable e) {
            // Do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataBytes;
    }

    /**
     * Returns the JSON text of the first meta row, or null when the table is empty, the column is
     * null, or the query fails.
     */
    public synchronized String findMetaData() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            StringBuilder query = new StringBuilder("SELECT * FROM ");
            query.append(NTLandmarkDatabase.Tables.META);
            String queryStr = query.toString();
            cursor = db.rawQuery(queryStr, null);
            int idxMetaJson = cursor.getColumnIndex(NTLandmarkDatabase.Meta.META_JSON);
            String metaJson = null;
            if (cursor.moveToNext()) {
                metaJson = cursor.getString(idxMetaJson);
            }
            return metaJson;
        } catch (Throwable e) {
            // Do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The name has no uniqueness rule, so inserting a name again adds another row, and
     * findMainData returns whichever match the query yields first.
     */
    public synchronized void insertMainData(@NonNull NTLandmarkKey key, String landmarkName, byte[] dataBytes) {
        try {
            checkMainTableRecordSize();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(NTLandmarkDatabase.Main.LANDMARK_NAME, landmarkName);
            values.put(NTLandmarkDatabase.Main.DATA, dataBytes);
            db.insert(NTLandmarkDatabase.Tables.MAIN, null, values);
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Clears the meta table first, so after a successful call it holds exactly the one row this
     * method wrote, which findMetaData reads.
     */
    public synchronized void insertMetaData(String serial, String metaJson) {
        try {
            deleteMetaDataDatabase();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(NTLandmarkDatabase.Meta.SERIAL, serial);
            values.put(NTLandmarkDatabase.Meta.META_JSON, metaJson);
            db.insert(NTLandmarkDatabase.Tables.META, null, values);
        } catch (Exception e) {
            // Do nothing
        }
    }
}
