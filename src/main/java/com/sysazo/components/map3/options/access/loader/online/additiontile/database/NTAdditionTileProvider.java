/*
 * Caches addition-tile bytes and per-key metadata JSON in SQLite through an NTAdditionTileDatabase
 * helper, using a "main" table keyed by key name plus an "x_y_zoom" tile string and a "meta" table
 * keyed by key name. Every public method is synchronized on the instance, so reads, inserts and
 * deletes from different threads run one at a time on the shared helper. Inserting a tile first
 * trims "main" oldest-first by timestamp, and reading a tile sets its timestamp to the current
 * time. Failures are caught, so callers get null or no effect instead of an exception.
 */
package com.sysazo.components.map3.options.access.loader.online.additiontile.database;


import map.geometry.TileCoord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileKey;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMainInfo;

public class NTAdditionTileProvider {

    /** mainテーブルのレコード数の上限。これ以上になると古いレコードから削除を行う */
    private static final int MAIN_TABLE_RECORD_MAX = 1000;
    /**
     * Single helper shared by every method; destroy closes its writable database.
     */
    private NTAdditionTileDatabase mOpenHelper;

    public NTAdditionTileProvider(Context context) {
        mOpenHelper = new NTAdditionTileDatabase(context);
    }

    /**
     * Called only from insertMainData before its insert: at 1000 or more rows it removes the 200
     * oldest, so a table of 1000 rows holds 801 after the insert.
     */
    private void checkMainTableRecordSize() {
        long count = DatabaseUtils.queryNumEntries(mOpenHelper.getReadableDatabase(), "main");
        if (count >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(200);
        }
    }

    /**
     * timestampの古い順に指定件数のレコードを削除します
     */
    private void deleteMainData(int count) {
        // The subquery picks row ids in ascending timestamp order, so the oldest rows go first,
        // and the bound LIMIT caps how many are deleted.
        String orderByLimitQuery = "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);";
        // Selection arguments are strings, so the count is passed as text, for example 200 becomes
        // "200".
        String orderByLimit = "" + count;
        mOpenHelper.getWritableDatabase().delete("main", orderByLimitQuery, new String[]{orderByLimit});
    }

    /**
     * Tile x=3, y=5, zoom=10 gives "3_5_10"; insert, find, update and delete must all build the
     * name this way to match rows.
     */
    private String getTileName(final TileCoord tileCoord) {
        StringBuilder sb = new StringBuilder();
        sb.append(tileCoord.x).append("_").append(tileCoord.y).append("_").append(tileCoord.zoom);
        return sb.toString();
    }

    /**
     * Runs after every lookup in findMainData, even when no row matched, in which case it changes
     * nothing.
     */
    private void updateTimeStamp(@NonNull NTAdditionTileKey key, final TileCoord tileCoord) {
        mOpenHelper.getWritableDatabase().execSQL("UPDATE main SET timestamp=CURRENT_TIMESTAMP" +
                        " WHERE key_name=?" +
                        " AND tile=?",
                new Object[]{key.getKeyName(), getTileName(tileCoord)});
    }

    /**
     * 指定したkeyNameの、指定したタイルを消去します
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTAdditionTileKey key, final TileCoord tileCoord) {
        try {
            mOpenHelper.getWritableDatabase().delete("main",
                    "key_name = ? AND tile = ?",
                    new String[]{key.getKeyName(),getTileName(tileCoord)});
        } catch (Exception ignore) {

        }
    }

    /**
     * 指定したkeyNameを消去します
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTAdditionTileKey key) {
        try {
            mOpenHelper.getWritableDatabase().delete("main",
                    "key_name = ?",
                    new String[]{key.getKeyName()});
        } catch (Exception ignore) {

        }
    }

    public synchronized void deleteAllMetaData() {
        try {
            mOpenHelper.getWritableDatabase().delete("meta", null, null);

        } catch (Exception ignore) {

        }
    }

    /**
     * 指定したkeyNameの、metaデータを消去します
     */
    public synchronized void deleteMetaDataDatabase(@NonNull NTAdditionTileKey key) {
        try {
            mOpenHelper.getWritableDatabase().delete("meta",
                    "key_name = ?",
                    new String[]{key.getKeyName()});
        } catch (Exception ignore) {

        }
    }

    public synchronized void destroy() {
        try {
            mOpenHelper.getWritableDatabase().close();
        } catch (Exception ignore) {

        }
    }

    /**
     * Returns null when no row matches or the query fails, and EMPTY_DATA for a stored empty blob,
     * so a cached empty tile differs from a tile that is not cached.
     */
    public synchronized byte[] findMainData(@NonNull NTAdditionTileKey key, final TileCoord tileCoord) {
        Cursor cursor = null;
        byte[] result = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM main WHERE ("
                            + "key_name=?"
                            + " AND tile=?"
                            + ")",
                    new String[]{key.getKeyName(), getTileName(tileCoord)});
            int columnIndex = cursor.getColumnIndex("data");
            // Only the first matching row is read; the break leaves the loop after it.
            while (cursor.moveToNext()) {
                result = cursor.getBlob(columnIndex);
                if (result == null || result.length == 0) {
                    // 空タイルを取得した場合、空タイルデータを設定
                    result = NTAdditionTileMainInfo.EMPTY_DATA;
                }
                break;
            }
            // If this update throws, the catch blocks keep the data already read, so the tile is
            // still returned.
            updateTimeStamp(key, tileCoord);

        } catch (Exception error) {

        } catch (Throwable error) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns meta_json of the first row for the key, or null when none exists or the query fails.
     */
    public synchronized String findMetaData(@NonNull NTAdditionTileKey key) {
        Cursor cursor = null;
        String result = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM meta WHERE ("
                            + "key_name=?"
                            + ")",
                    new String[]{key.getKeyName()});
            int columnIndex = cursor.getColumnIndex("meta_json");
            while (cursor.moveToNext()) {
                result = cursor.getString(columnIndex);
                break;
            }

        } catch (Exception error) {
            result = null;

        } catch (Throwable error) {
            result = null;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Trimming happens before the insert, so the new row is never among those removed by this
     * call.
     */
    public synchronized void insertMainData(@NonNull NTAdditionTileKey key, final TileCoord tileCoord, byte[] data) {
        try {
            checkMainTableRecordSize();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key_name", key.getKeyName());
            values.put("tile", getTileName(tileCoord));
            values.put("data", data);
            db.insert("main", null, values);

        } catch (Exception ignore) {

        }
    }

    public synchronized void insertMetaData(@NonNull NTAdditionTileKey key, String serial, String json) {
        try {
            // Clearing the old row first keeps one meta row per key; the nested synchronized call
            // is allowed because Java monitors are reentrant.
            deleteMetaDataDatabase(key);
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key_name", key.getKeyName());
            values.put("serial", serial);
            values.put("meta_json", json);
            db.insert("meta", null, values);

        } catch (Exception ignore) {

        }
    }

    public synchronized void deleteAllMainData() {
        try {
            mOpenHelper.getWritableDatabase().delete("main", null, null);
        } catch (Exception ignore) {
        }
    }
}
