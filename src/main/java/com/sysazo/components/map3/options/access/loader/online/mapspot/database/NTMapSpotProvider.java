/*
 * Stores and reads JSON spot data in a local SQLite table named main, keyed by the key's tag
 * string plus a mesh code. A lookup returns the first matching row's data and timestamp as a
 * record, or null. Each insert first counts the rows and, at 3000 or more, removes the 600 with
 * the oldest timestamps. Every database call swallows its exceptions, so callers never see a
 * failure.
 */
package com.sysazo.components.map3.options.access.loader.online.mapspot.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;

/**
 * メインテーブルレコード数を管理します。
 */
public class NTMapSpotProvider {

    /**
     * Row count that triggers trimming: a full table of 3000 drops to 2400 before the new row goes
     * in, leaving 2401.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 1000 * 3;

    private final NTMapSpotDatabase mOpenHelper;

    public NTMapSpotProvider(final Context context) {
        mOpenHelper = new NTMapSpotDatabase(context);
    }

    /**
     * メインテーブルのレコード数確認。
     */
    private void checkMainTableRecordSize() {
        final SQLiteDatabase database = mOpenHelper.getReadableDatabase();
        final long size = DatabaseUtils.queryNumEntries(database, "main");
        if (size >= MAIN_TABLE_RECORD_MAX) {
            // 600件削除
            deleteMainData(600);
        }
    }

    /**
     * メインテーブルの全データを削除
     */
    public synchronized void deleteAllMainData() {
        try {
            final SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.delete("main", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * メインテーブルのデータを削除
     * @param number 削除件数
     */
    public void deleteMainData(final int number) {
        try {
            final SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            // The subquery sorts ascending by timestamp, so the oldest rows are removed first; a
            // count of 0 removes nothing.
            database.delete(
                    "main",
                    "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);",
                    new String[]{String.valueOf(number)}
                    );
        } catch (Exception e) {
        }
    }

    /**
     * メインテーブルのデータを削除
     * @param key タグ
     * @param mesh メッシュコード
     */
    public synchronized void deleteMainDataDatabase(@NonNull final NTMapSpotKey key, String mesh) {
        try {
            final SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.delete(
                    "main",
                    "tag = ? AND mesh = ?",
                    new String[]{key.getTags(), mesh}
            );
        } catch (Exception e) {
        }
    }

    /**
     * DBのclose関数
     */
    public synchronized void destroy() {
        try {
            final SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.close();
        } catch (Exception e) {
        }
    }

    /**
     * データが存在するかチェックします。
     * @param key タグ
     * @param mesh メッシュコード
     * @return レコード (存在しない場合はnull)
     */
    public synchronized NTMapSpotMainRecord findMainData(@NonNull final NTMapSpotKey key, final String mesh) {
        Cursor cursor = null;
        try {
            final SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            cursor = database.rawQuery(
                    "SELECT * FROM main WHERE (tag=? AND mesh=?)",
                    new String[]{key.getTags(), mesh}
            );

            // Only the first matching row is read, even if several rows share a tag and mesh.
            final int jsonIndex = cursor.getColumnIndex("data");
            final int timeStampIndex = cursor.getColumnIndex("timestamp");
            if (cursor.moveToNext()) {
                final String json = cursor.getString(jsonIndex);
                final String timeStamp = cursor.getString(timeStampIndex);
                return new NTMapSpotMainRecord(json, timeStamp);
            } else {
                return null;
            }
        } catch (Exception e) {
            // A failed query is reported the same way as a missing row.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * データをDBにinsertします。
     * @param key タグ
     * @param mesh メッシュコード
     * @param json json文字列
     */
    public synchronized void insertMainData(@NonNull final NTMapSpotKey key, final String mesh, final String json) {
        try {
            // The trim runs inside this synchronized call, so the count check and the insert are
            // not interleaved with other synchronized calls.
            checkMainTableRecordSize();

            final SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("tag", key.getTags());
            values.put("mesh", mesh);
            values.put("data", json);
            // No timestamp is supplied, so that column takes the table's default or NULL, and an
            // existing row with the same tag and mesh is left in place.
            database.insert("main", null, values);
        } catch (Exception e) {
        }
    }
}
