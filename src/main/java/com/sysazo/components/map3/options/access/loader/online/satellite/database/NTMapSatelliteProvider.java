/*
 * Caches satellite tile images in the SQLite table "main", keyed by a tile name built from x, y
 * and zoom, and keeps one metadata JSON row in the table "meta". Reading a tile also stamps its
 * row with the current time, and each insert first checks the row count so that the least recently
 * stamped tiles are evicted. Public methods are synchronized on the provider, so the private
 * eviction and timestamp helpers run under the caller's lock. Failures are caught and swallowed:
 * writes silently do nothing and reads return null.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite.database;

import map.geometry.TileCoord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class NTMapSatelliteProvider {

    /**
     * Source of the readable and writable database handles used by every method.
     */
    private NTMapSatelliteDatabase mOpenHelper;

    /**
     * Eviction threshold checked before each insert: at 999 rows nothing is deleted and the insert
     * makes 1000; the next insert sees 1000, deletes 200, then inserts, leaving 801.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 1000;

    public NTMapSatelliteProvider(Context context) {
        mOpenHelper = new NTMapSatelliteDatabase(context);
    }

    /**
     * タイル情報の保持数をチェックする.
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        long size = DatabaseUtils.queryNumEntries(db, "main");
        if (size >= MAIN_TABLE_RECORD_MAX) {
            final int LIMIT = 200;
            deleteMainData(LIMIT);
        }
    }

    /**
     * 指定されたサイズ数分分のタイルデータの削除.
     */
    private void deleteMainData(int limit) {

        // Matches the ids of the limit rows with the oldest timestamps; the limit is bound through
        // the "?" argument rather than concatenated.
        String where = "main" + "." + "_id" + " IN ("
                + "SELECT" + " " + "_id"
                + " " + "FROM"
                + " " + "main"
                + " " + "ORDER BY timestamp LIMIT ?"
                + ");";

        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Any failure here is swallowed, so the insert that triggered eviction still goes
            // ahead.
            db.delete("main", where, new String[]{
                    String.valueOf(limit)
            });
        } catch (Exception e) {
        }
    }

    /**
     * 衛星の画像データ取得.
     */
    public synchronized byte[] findMainData(TileCoord tileCoord) {
        Cursor cursor = null;
        byte[] satellite = null;

        // Only the first matching row is read, so if a tile name appears more than once the extra
        // rows are ignored.
        String sql = "SELECT * FROM" + " " + "main" + " "
                + "WHERE" + " " + "(" + "tile" + "=? " + ")";

        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{
                    getTileName(tileCoord)
            });
            // If no "data" column exists the index is -1 and getBlob throws, which the catch turns
            // into a null result.
            int index = cursor.getColumnIndex("data");
            if (cursor.moveToNext()) {
                satellite = cursor.getBlob(index);
            }
            // タイムスタンプ更新
            updateTimeStamp(tileCoord);
        } catch (Exception e) {
            // Errors are not propagated; the caller gets whatever blob was read before the
            // failure, usually null.
            return satellite;
        } catch (Throwable e) {
            return satellite;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return satellite;
    }

    /**
     * メタデータ取得.
     */
    public synchronized String findMetaData() {
        Cursor cursor = null;
        String metaData = null;

        String sql = "SELECT * FROM" + " " + "meta";

        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            int index = cursor.getColumnIndex("meta_json");
            // Only the first row is used; insertMetaData clears the table first, so writes made
            // through this class leave at most one row.
            if (cursor.moveToNext()) {
                metaData = cursor.getString(index);
            }
        } catch (Exception e) {
            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return metaData;
    }

    /**
     * 衛星の画像データを登録.
     */
    public synchronized void insertMainData(TileCoord tileCoord, byte[] data) {
        try {
            // Eviction runs before the insert so the new tile is never among the deleted rows.
            checkMainTableRecordSize();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues row = new ContentValues();
            String name = getTileName(tileCoord);
            row.put("tile", name);
            row.put("data", data);
            db.insert("main", null, row);
        } catch (Exception e) {
        }
    }

    /**
     * メタデータを登録.
     */
    public synchronized void insertMetaData(String serial, String metaJson) {
        try {
            // Clearing first keeps a single metadata row for findMetaData to read.
            deleteMetaDataDatabase();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues row = new ContentValues();
            row.put("serial", serial);
            row.put("meta_json", metaJson);
            db.insert("meta", null, row);
        } catch (Exception e) {
        }
    }

    private String getTileName(TileCoord coord) {
        // Key shared by lookup, insert, update and delete: x=3, y=5, zoom=10 gives "3_5_10".
        return coord.x + "_" + coord.y  + "_" + coord.zoom;
    }

    public synchronized void deleteMainDataDatabase(TileCoord tileCoord) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("main",
                    "tile" + " = ?",
                    new String[]{getTileName(tileCoord)});
        } catch (Exception e) {
        }
    }

    /**
     * Same effect as deleteAllMainData.
     */
    public synchronized void deleteMainDataDatabase() {
        deleteAllMainData();
    }

    /**
     * 全ての衛星画像データ削除.
     */
    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("main", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 全ての衛星ヘッダーデータ削除.
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("meta", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 全ての衛星ヘッダーデータ削除.
     */
    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    /**
     * 該当するタイルのタイムスタンプ情報を更新する.
     */
    private void updateTimeStamp(TileCoord tileCoord) {

        // SQLite's CURRENT_TIMESTAMP has one-second resolution, so tiles read within the same
        // second sort as equal for eviction.
        String sql = "UPDATE" + " " + "main" + " "
                + "SET timestamp=CURRENT_TIMESTAMP"
                + " "
                + "WHERE"
                + " "
                + "tile" + "=?";

        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.execSQL(sql, new Object[]{
                    getTileName(tileCoord)
            });
        } catch (Exception e) {
        }
    }

    public synchronized void destroy() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.close();
        } catch(Exception e) {};
    }
}
