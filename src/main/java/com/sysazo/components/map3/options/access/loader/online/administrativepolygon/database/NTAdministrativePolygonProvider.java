/*
 * Caches binary records keyed by code in a local SQLite "main" table, and JSON metadata in a
 * "meta" table, through one helper created per instance. Before each insert the main table is
 * trimmed: once it holds the cap, the rows with the oldest timestamps are deleted. Each lookup
 * refreshes the timestamp of the code it read, so recently read rows are trimmed last. Every
 * public method is synchronized on the instance, so the private trim and timestamp helpers only
 * run under that lock. Database errors are caught and dropped, so failed writes are silent and
 * failed reads return null.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * メインデータを管理するDBクラス。
 */
public class NTAdministrativePolygonProvider {

    /**
     * Trim threshold for the main table, checked before each insert; reaching it removes 20 rows.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 100;

    private NTAdministrativePolygonDatabase mOpenHelper;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
    public NTAdministrativePolygonProvider(Context context) {
        mOpenHelper = new NTAdministrativePolygonDatabase(context);
    }

    /**
     * レコードのサイズを監視し、上限を超える場合はデータの削除を行う。
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase database = mOpenHelper.getReadableDatabase();
        final long recordSize = DatabaseUtils.queryNumEntries(database, "main");
        // With exactly 100 rows the condition holds, 20 rows are deleted, and the insert that
        // follows leaves 81.
        if (recordSize >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(20);
        }
    }

    /**
     * タイムスタンプの古い上位{@code delete_size}件を削除する
     *
     * @param delete_size 削除数
     */
    private void deleteMainData(int delete_size) {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            // The subquery sorts by timestamp ascending, so the oldest rows are chosen first;
            // delete_size is bound as a string for LIMIT.
            final String where = "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);";

            final String whereArgs[] = new String[]{String.valueOf(delete_size)};

            database.delete("main", where, whereArgs);
        } catch (Exception e) {
        }
    }

    //------------------------------------------------------------
    // 編集操作
    //------------------------------------------------------------

    /**
     * メインデータの追加。
     *
     * @param code コード
     * @param binary バイナリデータ
     */
    public synchronized void insertMainData(String code, byte[] binary) {
        try {
            // Trimming runs before the write, so when it succeeds this method keeps the table at
            // no more than 100 rows: at 99 no trim runs and the insert makes 100.
            checkMainTableRecordSize();
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // No check for an existing row is made, so inserting one code twice adds two rows; no
            // timestamp is set here.
            values.put("code", code);
            values.put("data", binary);
            database.insert("main", null, values);
        } catch (Exception e) {
        }
    }


    /**
     * 用途のタイムスタンプを更新する
     *
     * @param code コード
     */
    private void updateTimeStamp(String code) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Touches every row with this code, marking it as just used so deleteMainData picks it
            // last.
            String sql = "UPDATE main SET timestamp=CURRENT_TIMESTAMP WHERE code=?";
            Object[] args = {code};
            db.execSQL(sql, args);
        } catch (Exception e) {
        }
    }

    /**
     * メインデータの削除。
     *
     * @param code 削除対象のコード
     */
    public synchronized void deleteMainDataDatabase(String code) {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            final String where = "code = ?";
            final String whereArgs[] = new String[]{code};

            // Removes every row with this code, including duplicates from repeated inserts.
            database.delete("main", where, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * メインデータの削除。
     */
    public synchronized void deleteMainDataDatabase() {
        // Same effect as deleteAllMainData; the nested call takes the same reentrant instance
        // lock.
        deleteAllMainData();
    }

    /**
     * メタデータの追加。
     *
     * @param date メタ情報日時
     * @param metaJson メタ情報JSON
     */
    public synchronized void insertMetaData(String date, String metaJson) {
        try {
            // Clearing meta first means that, when the delete succeeds, the table holds only the
            // new row, which findMetaData then reads.
            deleteMetaDataDatabase();
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("serial", date);
            values.put("meta_json", metaJson);
            database.insert("meta", null, values);
        } catch (Exception e) {
        }
    }


    /**
     * メインデータの全削除。
     */
    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.delete("main", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * メタデータの全削除。
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.delete("meta", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * メタデータの削除。
     */
    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    //------------------------------------------------------------
    // 取得操作
    //------------------------------------------------------------

    /**
     * DBの終了処理。
     */
    public synchronized void destroy() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            // Closes the database obtained from the helper; any error is ignored.
            database.close();
        } catch (Exception e) {
        }
    }

    /**
     * 指定したコードのバイナリデータを返す。
     *
     * @param code 検索対象コード
     * @return バイナリデータ
     */
    public synchronized byte[] findMainData(String code) {
        byte[] data = null;
        Cursor results = null;
        try {
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            // The code is bound as a query argument, not concatenated into the SQL.
            results = database.rawQuery("SELECT * FROM main WHERE (code=?)", new String[]{code});

            int column = results.getColumnIndex("data");
            // Only the first matching row is read; data stays null when nothing matches.
            while (results.moveToNext()) {
                data = results.getBlob(column);
                break;
            }
            // Runs even when no row matched, in which case the UPDATE changes nothing; it uses the
            // writable database while the read cursor is still open.
            updateTimeStamp(code);
        } catch (Exception e) {
        } finally {
            // results is null only when getting the database or running the query threw.
            if (results != null) {
                results.close();
            }
        }

        return data;
    }

    /**
     * メタ情報JSONを返す。
     *
     * @return メタ情報JSON
     */
    public synchronized String findMetaData() {
        String metaJson = null;
        Cursor results = null;
        try {
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            results = database.rawQuery("SELECT * FROM meta", null);

            int column = results.getColumnIndex("meta_json");
            // Reads only the first meta row; null is returned when the table is empty or the
            // column lookup fails.
            while (results.moveToNext()) {
                metaJson = results.getString(column);
                break;
            }
        } catch (Exception e) {
        } finally {
            if (results != null) {
                results.close();
            }
        }

        return metaJson;
    }

}
