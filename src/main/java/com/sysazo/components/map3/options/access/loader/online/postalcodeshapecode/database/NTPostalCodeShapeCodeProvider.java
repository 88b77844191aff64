/*
 * Keeps a SQLite cache of mesh-to-code strings in a "main" table and a metadata JSON record in a
 * "meta" table, both reached through one database helper made in the constructor. Before each
 * insert into main, the table is trimmed once it holds 3000 rows by deleting the 600 rows with the
 * oldest timestamps. Each lookup refreshes the row's timestamp, so rows that are read move back in
 * that deletion order. Public methods are synchronized on the instance, and database errors are
 * caught and dropped, so callers get null or no effect instead of an exception.
 */
package com.sysazo.components.map3.options.access.loader.online.postalcodeshapecode.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class NTPostalCodeShapeCodeProvider {

    private NTPostalCodeShapeCodeDatabase mOpenHelper;
    /**
     * Checked before each insert: a count of 3000 or more triggers trimming.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 3000;

    public NTPostalCodeShapeCodeProvider(Context context) {
        mOpenHelper = new NTPostalCodeShapeCodeDatabase(context);
    }

    /**
     * main テーブルの件数を確認し、件数オーバーしていた場合、データの削除を行う.
     */
    private void checkMainTableRecordSize() {
        // queryNumEntries counts the whole table, so this runs once per insert.
        long count = DatabaseUtils.queryNumEntries(mOpenHelper.getReadableDatabase(), "main");
        if (count >= MAIN_TABLE_RECORD_MAX) {
            // Integer division gives 3000 / 5 = 600, so a full table of 3000 rows drops to 2400
            // before the new row is added.
            int delCount = MAIN_TABLE_RECORD_MAX / 5;
            deleteMainData(delCount);
        }
    }

    /**
     * main テーブルのレコードから指定件数を削除する.
     */
    private void deleteMainData(int delCount) {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            // The subquery picks the rows with the smallest timestamps, in ascending order. The
            // limit is passed as text because the Android delete API takes String arguments.
            String limitQl = "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);";
            database.delete("main", limitQl, new String[]{delCount + ""});
        } catch (Exception e) {
        }
    }

    /**
     * タイムスタンプの更新.
     */
    private void updateTimeStamp(String meshCode) {
        // CURRENT_TIMESTAMP is SQLite's UTC "YYYY-MM-DD HH:MM:SS" text, which sorts in time order
        // for the ORDER BY in deleteMainData.
        final String updateQl = "UPDATE main SET timestamp=CURRENT_TIMESTAMP WHERE mesh=?";
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.execSQL(updateQl, new Object[]{meshCode});
        } catch (Exception e) {
        }
    }

    /**
     * 全てのメインデータを削除する.
     */
    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.delete("main", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 全てのメタデータを削除する.
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.delete("meta", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 郵便コード変換SHAPEファイルのデータベースを削除する.
     */
    public synchronized void deleteMainDataDatabase() {
        // This no-argument overload clears all rows of main and does not remove the database file.
        deleteAllMainData();
    }

    /**
     * 指定メッシュのデータを郵便コード変換SHAPEファイルのデータベースから削除する.
     */
    public synchronized void deleteMainDataDatabase(String identifier) {
        // Removes every row whose mesh equals identifier, whether that is zero rows or several.
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            String whereClause = "mesh = ?";
            String[] whereArgs = {identifier};
            database.delete("main", whereClause, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * 郵便コード変換SHAPEファイルのメタデータデータベースを削除する.
     */
    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    /**
     * DBを閉じる.
     */
    public synchronized void destroy() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.close();
        } catch (Exception e) {
        }
    }

    /**
     * 郵便コード変換SHAPEファイルのデータベースからデータを取得する.
     */
    public synchronized String findMainData(String mesh) {
        // Returns the code of the first row matching mesh, or null when no row matches or an error
        // is caught.
        Cursor cursor = null;
        String code = null;
        try {
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            String sql = "SELECT * FROM main WHERE (mesh=?)";
            cursor = database.rawQuery(sql, new String[]{mesh});
            int index = cursor.getColumnIndex("code");
            // The break means only the first matching row is read, and any further rows for the
            // same mesh are skipped.
            while (cursor.moveToNext()) {
                code = cursor.getString(index);
                break;
            }
            // Runs even when no row matched, and the UPDATE then changes nothing. It runs while
            // the cursor is still open.
            updateTimeStamp(mesh);
            return code;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return code;
    }

    /**
     * 郵便コード変換SHAPEファイルのメタデータデータベースからデータを取得する.
     */
    public synchronized String findMetaData() {
        Cursor cursor = null;
        String metaJson = null;
        try {
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            String sql = "SELECT * FROM meta";
            cursor = database.rawQuery(sql, null);
            // Only the first row is read. insertMetaData clears the table before each insert, so
            // one row is expected.
            int metaJsonIdx = cursor.getColumnIndex("meta_json");
            while (cursor.moveToNext()) {
                metaJson = cursor.getString(metaJsonIdx);
                break;
            }
            return metaJson;
        } catch (Exception ex) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 郵便コード変換SHAPEファイルのデータベースにデータ。
     */
    public synchronized void insertMainData(String mesh, String code) {
        try {
            // Trimming first keeps the table at no more than 3000 rows. For example, 2999 rows
            // grow to 3000, and the next insert trims to 2400 and then adds one, giving 2401.
            checkMainTableRecordSize();
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("mesh", mesh);
            values.put("code", code);
            database.insert("main", null, values);
        } catch (Exception ex) {
        }
    }

    /**
     * 郵便コード変換SHAPEファイルのメタデータデータベースにデータ。
     */
    public synchronized void insertMetaData(String serial, String identifier, String metaJson) {
        try {
            // Clearing meta first leaves only the newest record for findMetaData to read back.
            deleteMetaDataDatabase();
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("serial", serial);
            values.put("identifier", identifier);
            values.put("meta_json", metaJson);
            database.insert("meta", null, values);
        } catch (Exception ex) {
        }
    }
}
