/*
 * Caches opened-road data by request date and mesh in a local SQLite database, plus a meta table
 * that insertMetaData keeps to one row of JSON. Every read and write goes through the helper
 * created in the constructor, and the public methods are synchronized on the provider, so on one
 * instance they run one at a time. The main table stays bounded: each insert first counts rows
 * and, at the limit, drops the oldest-stamped ones, while each lookup re-stamps the rows it asked
 * for so data still in use survives. Database errors are caught inside each method, so lookups
 * return null and writes simply do nothing.
 */
package com.sysazo.components.map3.options.access.loader.online.openedroad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadKey;

import java.util.Date;

/**
 * 開通道路データプロバイダクラス.
 */
public class NTOpenedRoadProvider {

    /**
     * Row count at which insertMainData trims the main table; with 600 removed per trim, a table
     * at 3000 rows drops to 2400 before the new row is added.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 3000;

    private NTOpenedRoadDatabase mOpenHelper;

    public NTOpenedRoadProvider(final Context context) {
        mOpenHelper = new NTOpenedRoadDatabase(context);
    }

    /**
     * Runs before each insert; queryNumEntries counts every row of main, and the test is >= so a
     * table already past the limit is trimmed too.
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        long mapDatabaseRecordSize = DatabaseUtils.queryNumEntries(db, "main");
        if (mapDatabaseRecordSize >= MAIN_TABLE_RECORD_MAX) {
            //古いデータを600件削除
            deleteMainData(600);
        }
    }

    private void deleteMainData(final int limit) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // The subquery orders by timestamp ascending, so the LIMIT picks the rows with the
            // oldest stamps.
            final String whereClause = "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);";
            db.delete("main", whereClause, new String[]{limit + ""});
        } catch (Exception e) {
            //DO NOTHING
        }
    }

    /**
     * Produces the text stored in and matched against request_date; insert, lookup, delete and
     * re-stamp all use it, so a row matches only when the same Date yields the same string. A null
     * date maps to the empty string, so keys without a date share one set of rows per mesh.
     */
    private String toStringOrEmpty(Date date) {
        if (date == null) {
            return "";
        }
        return date.toString();
    }

    private void updateTimeStamp(@NonNull NTOpenedRoadKey key, String mesh) {
        try {
            //データがあった時間だけ(time stamp)変更
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Stamps the matching rows with the database's current time, which moves them to the
            // end of the order deleteMainData prunes from; with no match nothing changes.
            String sql = "UPDATE main SET timestamp=CURRENT_TIMESTAMP WHERE request_date=? AND mesh=?";
            db.execSQL(sql, new Object[]{toStringOrEmpty(key.getRequestDate()), mesh});
        } catch (Exception e) {
            //DO NOTHING
        }
    }

    /**
     * Mainテーブルのデータをすべて削除.
     */
    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            //すべてのデータを削除
            db.delete("main", null, null);
        } catch (Exception e) {
            //DO NOTHING
        }
    }

    /**
     * Metaテーブルのデータをすべて削除.
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("meta", null, null);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * 指定Meshのデータを削除する.
     *
     * @param key  開通道路データのキー情報
     * @param mesh 指定するMesh番号
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTOpenedRoadKey key, String mesh) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("main",
                    "request_date = ? AND mesh = ?",
                    new String[]{toStringOrEmpty(key.getRequestDate()), mesh});
        } catch (Exception e) {
            //DO NOTHING
        }
    }

    /**
     * メタデータテーブルのデータを削除する.
     */
    public synchronized void deleteMetaDataDatabase() {
        // Same effect as deleteAllMetaData; insertMetaData calls it to empty the table before
        // writing.
        deleteAllMetaData();
    }

    /**
     * データベースを閉じる.
     */
    public synchronized void destroy() {
        // Closes the handle returned by the helper; errors while opening or closing are swallowed.
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.close();
        } catch (Exception e) {
            //DO NOTHING
        }
    }

    /**
     * 指定Meshのデータを取得する.
     *
     * @param key  開通道路データのキー情報
     * @param mesh 指定するMesh番号
     * @return byte[] 指定したMeshのデータ
     */
    public synchronized byte[] findMainData(@NonNull NTOpenedRoadKey key, String mesh) {
        Cursor cursor = null;
        byte[] data = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM main WHERE (request_date=? AND mesh=?)",
                    new String[]{toStringOrEmpty(key.getRequestDate()), mesh});

            int dataColumIndex = cursor.getColumnIndex("data");
            // Only the data column of the first matching row is read; any further rows with the
            // same date and mesh are ignored.
            if (cursor.moveToNext()) {
                data = cursor.getBlob(dataColumIndex);
            }

            // Runs even when no row was found, so each lookup refreshes the row's age for pruning;
            // its own failures are caught inside it and leave the returned data unchanged.
            updateTimeStamp(key, mesh);

        } catch (Exception e) {
            // Any exception during the query gives null rather than a partial result.
            data = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Metaデータの取得.
     *
     * @return Metaデータが格納された JSON文字列.
     */
    public synchronized String findMetaData() {
        Cursor cursor = null;
        String meta = null;
        try {
            String sql = "SELECT * FROM meta";
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, null);

            int jsonStringColumnIndex = cursor.getColumnIndex("meta_json");
            // Only the first row's JSON is returned; an empty table gives null.
            if (cursor.moveToNext()) {
                meta = cursor.getString(jsonStringColumnIndex);
            }
        } catch (Exception e) {
            meta = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return meta;
    }

    /**
     * 指定されたデータの書き込み.
     *
     * @param key  開通道路データのキー情報
     * @param mesh Mesh番号
     * @param data データ
     */
    public synchronized void insertMainData(@NonNull NTOpenedRoadKey key, String mesh, byte[] data) {
        try {
            // Trimming happens before the insert, so the new row is never among those removed; a
            // failure inside deleteMainData is swallowed there and the insert still goes ahead.
            checkMainTableRecordSize();

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // No timestamp is set here; the row keeps whatever the table supplies for that column
            // until a lookup re-stamps it.
            values.put("request_date", toStringOrEmpty(key.getRequestDate()));
            values.put("mesh", mesh);
            values.put("data", data);
            db.insert("main", null, values);
        } catch (Exception e) {
            //DO NOTHING
        }
    }

    /**
     * Metaデータの書き込み.
     *
     * @param serial Meta情報のシリアル.
     * @param json   Meta情報が格納されたJSON文字列.
     */
    public synchronized void insertMetaData(String serial, String json) {
        try {
            // Clearing first keeps at most one meta row written through this class; if the insert
            // then fails, the table is left empty.
            deleteMetaDataDatabase();

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("serial", serial);
            values.put("meta_json", json);
            db.insert("meta", null, values);
        } catch (Exception e) {
            //DO NOTHING
        }
    }

}
