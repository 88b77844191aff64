/*
 * Caches bus route data in SQLite through the helper created in the constructor. The main table
 * holds byte blobs keyed by course type value and mesh code, and the meta table holds a JSON
 * string with its serial. Every public method is synchronized on the instance, and nearly all of
 * them swallow exceptions, so a failure shows up only as a null result or a missing row. Inserting
 * main data first checks the row count and trims the oldest rows by timestamp. Each lookup
 * refreshes the timestamp of the matching rows, so recently read entries are evicted later.
 */
package com.sysazo.components.map3.options.access.loader.online.busroute.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteKey;

public class NTBusRouteProvider {

    /**
     * mainテーブルで保持する最大データ数.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 3000;
    /**
     * mainテーブルが上限に達した際に削除する古いデータ数.
     */
    private static final int MAIN_TABLE_DELETE_COUNT = 600;

    /**
     * mainデータを保持するテーブルのカラム定義.
     */
    public interface MainTableColumns {
        /**
         * ID.
         */
        String ID = "_id";

        /**
         * データを保存した時刻.
         */
        String COLUMN_POST_TIME = "timestamp";

        /**
         * courseTypeの値.
         */
        String COLUMN_COURSE_TYPE = "line_type";

        /**
         * メッシュナンバの値.
         */
        String COLUMN_MESH = "mesh";

        /**
         * 取得したデータ.
         */
        String COLUMN_DATA = "data";
    }

    /**
     * metaデータを保持するテーブルのカラム定義.
     */
    public interface MetaTableColumns {
        /**
         * ID.
         */
        String ID = "_id";

        /**
         * 取得したデータのシリアル値.
         */
        String COLUMN_SERIAL = "serial";

        /**
         * 取得したデータ.
         */
        String COLUMN_META_JSON = "meta_json";
    }

    /**
     * Eviction key: deleteMainData sorts on this column ascending, so the rows with the smallest
     * timestamps are removed first.
     */
    public interface MainTableOrderByRule {
        String COLUMN_TIME = MainTableColumns.COLUMN_POST_TIME;
    }

    // DataBaseのHelper
    private NTBusRouteDatabase mOpenHelper;

    /**
     * コンストラクタ.
     *
     * @param context
     */
    public NTBusRouteProvider(Context context) {
        mOpenHelper = new NTBusRouteDatabase(context);
    }

    /**
     * Runs before each main insert. At 3000 rows or more it removes 600, so 3000 rows drop to 2400
     * before the new row is added, and a successful trim keeps the table at no more than 3000.
     */
    private void checkMainTableRecordSize() {
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, NTBusRouteDatabase.QueryParam.MAIN_TABLE);
        if (MAIN_TABLE_RECORD_MAX <= count) {
            deleteMainData(MAIN_TABLE_DELETE_COUNT);
        }
    }

    private void deleteMainData(int size) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // The subquery selects the IDs of the size oldest rows, and the outer DELETE removes
            // exactly those IDs, so at most size rows go.
            String where =
                    NTBusRouteDatabase.QueryParam.MAIN_TABLE
                            + "."
                            + MainTableColumns.ID
                            + " IN (SELECT "
                            + MainTableColumns.ID
                            + " FROM "
                            + NTBusRouteDatabase.QueryParam.MAIN_TABLE
                            + " ORDER BY "
                            + MainTableOrderByRule.COLUMN_TIME
                            + " LIMIT ?);";
            String whereArgs[] = new String[]{"" + size};
            db.delete(NTBusRouteDatabase.QueryParam.MAIN_TABLE, where, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * Sets timestamp to CURRENT_TIMESTAMP on every row with this course type and mesh, which
     * pushes them back in the eviction order; errors are ignored.
     */
    private void updateTimeStamp(@NonNull NTBusRouteKey key, String meshCode) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            StringBuilder sq = new StringBuilder();
            sq.append("UPDATE ");
            sq.append(NTBusRouteDatabase.QueryParam.MAIN_TABLE);
            sq.append(" SET timestamp=CURRENT_TIMESTAMP");
            sq.append(" WHERE ");
            sq.append(MainTableColumns.COLUMN_COURSE_TYPE);
            sq.append("=? AND ");
            sq.append(MainTableColumns.COLUMN_MESH);
            sq.append("=?");
            final String queryString = sq.toString();
            Object[] arg = new Object[]{key.getCourseTypeValue(), meshCode};
            db.execSQL(queryString, arg);
        } catch (Exception e) {
        }
    }

    /**
     * インスタンスを破棄する.
     */
    public synchronized void destroy() {
        try {
            // Closes the database that the helper returns; later calls go back through the same
            // helper.
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * mainデータを取得.
     *
     * @return 条件に合うmainデータ(合致するデータがない場合はnullを返す)
     */
    synchronized public byte[] findMainData(@NonNull NTBusRouteKey key, String meshCode) {
        byte[] ret = null;
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            String sq =
                    "SELECT * FROM "
                            + NTBusRouteDatabase.QueryParam.MAIN_TABLE
                            + " WHERE ("
                            + MainTableColumns.COLUMN_COURSE_TYPE
                            + "=? AND "
                            + MainTableColumns.COLUMN_MESH
                            + "=?)";
            String[] arg = new String[]{key.getCourseTypeValue(), meshCode};
            // Course type and mesh are bound as arguments rather than concatenated into the SQL
            // text.
            cursor = db.rawQuery(sq, arg);
            final int columnIndex = cursor.getColumnIndex(MainTableColumns.COLUMN_DATA);
            // Only the first matching row is used; the loop exits after one step.
            while (cursor.moveToNext()) {
                ret = cursor.getBlob(columnIndex);
                break;
            }
            // Runs whether or not a row matched, and with no match it updates nothing. It is
            // skipped when the query throws, and the caller then gets null unless the blob was
            // already read.
            updateTimeStamp(key, meshCode);
        } catch (Exception e) {
        } catch (Throwable e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return ret;
    }

    /**
     * metaデータ を取得.
     *
     * @return 条件に合うmetaデータ(metaデータがない場合はnullを返す)
     */
    synchronized public String findMetaData() {
        String ret = null;
        Cursor cursor = null;

        StringBuilder sq = new StringBuilder(); // SQL (Select文)
        sq.append("SELECT * FROM ");
        sq.append(NTBusRouteDatabase.QueryParam.META_TABLE);

        try {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            // Reads the whole meta table. insertMetaData clears it before writing, so the first
            // row is normally the latest one stored.
            cursor = db.rawQuery(sq.toString(), null);
            final int columnIndex = cursor.getColumnIndex(MetaTableColumns.COLUMN_META_JSON);
            while (cursor.moveToNext()) {
                ret = cursor.getString(columnIndex);
                break;
            }
        } catch (Exception e) {
            // Any failure, including an Error, yields null instead of a partly read value.
            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return ret;
    }

    /**
     * データを挿入（設定）.
     */
    synchronized public void insertMainData(@NonNull NTBusRouteKey key, String meshCode, byte[] data) {
        try {
            // The trim happens before the insert, so the new row can never be among the rows
            // evicted. SQLiteDatabase.insert reports failure as -1 rather than throwing, and that
            // result is ignored here.
            checkMainTableRecordSize();
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(MainTableColumns.COLUMN_COURSE_TYPE, key.getCourseTypeValue());
            values.put(MainTableColumns.COLUMN_MESH, meshCode);
            values.put(MainTableColumns.COLUMN_DATA, data);
            db.insert(NTBusRouteDatabase.QueryParam.MAIN_TABLE, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * メタデータを挿入（設定）.
     */
    synchronized public void insertMetaData(String serial, String meta_json) {
        try {
            // Clearing first keeps one meta row. If the clear fails, deleteAllMetaData swallows
            // the exception and the insert still runs.
            deleteMetaDataDatabase();
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(MetaTableColumns.COLUMN_SERIAL, serial);
            values.put(MetaTableColumns.COLUMN_META_JSON, meta_json);
            db.insert(NTBusRouteDatabase.QueryParam.META_TABLE, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * mainテーブルのデータを全て削除.
     */
    synchronized public void deleteAllMainData() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // A null where clause deletes every row in the table.
            db.delete(NTBusRouteDatabase.QueryParam.MAIN_TABLE, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * metaテーブルのデータを全て削除.
     */
    synchronized public void deleteAllMetaData() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTBusRouteDatabase.QueryParam.META_TABLE, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 特定のmainデータを削除.
     */
    synchronized public void deleteMainDataDatabase(@NonNull NTBusRouteKey key, String meshCode) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            String where = MainTableColumns.COLUMN_COURSE_TYPE
                    + " = ? AND " +
                    MainTableColumns.COLUMN_MESH
                    + " = ?";
            String whereArgs[] = new String[]{key.getCourseTypeValue(), meshCode};
            // Deletes every row matching both course type and mesh, not only the first one.
            db.delete(NTBusRouteDatabase.QueryParam.MAIN_TABLE, where, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * metaData全削除.
     *
     */
    synchronized public void deleteMetaDataDatabase() {
        // Calls the other synchronized method on the same instance. Java monitors are reentrant,
        // so this cannot deadlock.
        deleteAllMetaData();
    }
}
