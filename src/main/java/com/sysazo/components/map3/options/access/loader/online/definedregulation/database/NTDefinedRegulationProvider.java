/*
 * Caches regulation data in a SQLite database keyed by regulation category and mesh code, plus a
 * meta record with a serial and its JSON. Before each insert, the main table is trimmed: when it
 * holds 3000 or more rows, the 600 rows with the oldest timestamp are deleted. Each lookup
 * refreshes the timestamp of the matching category and mesh, so the entries stored or read longest
 * ago go first. The key object contributes only its regulation category to every query. Public
 * methods are synchronized and the private helpers run only inside them; errors are caught and
 * dropped, so reads return null on failure.
 */
package com.sysazo.components.map3.options.access.loader.online.definedregulation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationKey;

/**
 * 規制情報格納用DBデータのプロバイダ
 */
public class NTDefinedRegulationProvider {

    /** DB保持最大数。 */
    private static final int MAIN_TABLE_RECORD_MAX = 3000;

    /** データベースヘルパ。 */
    private NTDefinedRegulationDatabase mOpenHelper;

    /**
     * コンストラクター。
     * データベースのヘルパを作成する。
     * @param context コンテキスト。
     */
    public NTDefinedRegulationProvider(Context context) {
        mOpenHelper = new NTDefinedRegulationDatabase(context);
    }

    /**
     * データベースのレコード数をチェックする。
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, "main");
        // Example: 3000 rows before an insert become 2400 after the trim and 2401 after the
        // insert; at 2999 rows nothing is removed.
        if (count >= MAIN_TABLE_RECORD_MAX) {
            //削除件数は直近のレコード数*0.2件分削除。
            deleteMainData(600);
        }
    }

    /**
     * データベースを削除する。
     * @param delRecordMax 削除件数。
     */
    private void deleteMainData(int delRecordMax) {
        // Picks the given number of _id values in ascending timestamp order, so the entries
        // written or read longest ago are deleted first; the count is bound to LIMIT as a string.
        try {
            // 条件ワード
            String whereWord = "main._id IN (SELECT _id"
                    + " FROM main"
                    + " ORDER BY timestamp"
                    + " LIMIT ?);";
            mOpenHelper.getWritableDatabase().delete("main",
                    whereWord,
                    new String[]{delRecordMax + ""});
        } catch (Exception e) {
        }
    }

    /**
     * メインデータのタイムスタンプを更新する。
     * @param key    キー。
     * @param meshCode メッシュコード。
     */
    private void updateTimeStamp(@NonNull NTDefinedRegulationKey key, String meshCode) {
        try {
            SQLiteDatabase writeableDb = mOpenHelper.getWritableDatabase();
            // Both the category taken from the key and the mesh code must match; the new UTC
            // timestamp moves those rows to the end of the trim order.
            writeableDb.execSQL("UPDATE main"
                    + " SET timestamp=CURRENT_TIMESTAMP"
                    + " WHERE category=? AND "
                    + "mesh=?"
                    , new Object[]{key.getRegulationCategory(), meshCode});
        } catch (Exception ex) {
        }
    }

    /**
     * DBを全件削除。
     */
    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("main",
                    null, null);
        } catch (Exception ex) {
        }
    }

    /**
     * メタデータテーブルを全削除
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("meta",
                    null, null);
        } catch (Exception ex) {
        }
    }

    /**
     * データベースを削除する。
     * @param key    キー。
     * @param meshCode メッシュコード。
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTDefinedRegulationKey key, String meshCode) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Removes only the rows for one category and one mesh; other meshes of the same
            // category stay.
            final String whereWord = "category = ? AND "
                    + "mesh = ?";
            db.delete("main",
                    whereWord,
                    new String[]{key.getRegulationCategory(), meshCode});
        } catch (Exception e) {
        }
    }

    /**
     * データベースを削除する。
     * @param key    キー。
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTDefinedRegulationKey key) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Removes every mesh stored under the key's category, unlike the two-argument
            // overload, which also matches the mesh.
            final String whereWord = "category = ?";
            db.delete("main",
                    whereWord,
                    new String[]{key.getRegulationCategory()});
        } catch (Exception e) {
        }
    }

    /**
     * データベースを削除する。
     */
    public synchronized void deleteMetaDataDatabase() {
        // Has the same effect as deleteAllMetaData; the nested synchronized call re-enters the
        // lock this thread already holds.
        deleteAllMetaData();
    }

    /**
     * データベースの使用を終了する。
     */
    public synchronized void destroy() {
        try {
            mOpenHelper.getWritableDatabase().close();
        } catch (Exception e) {
        }
    }

    /**
     * DBのデータを取得する。
     * @param key    キー。
     * @param meshCode メッシュコード。
     * @return 取得したデータ。データが無い場合は null。
     */
    public synchronized String findMainData(@NonNull NTDefinedRegulationKey key, String meshCode) {
        String data = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            final String selectStatement = "SELECT * FROM main"
                    + " WHERE (category=? AND "
                    + "mesh=?"
                    + ")";
            cursor = db.rawQuery(selectStatement, new String[]{
                    key.getRegulationCategory(), meshCode
            });
            int metaJsonColum = cursor.getColumnIndex("data");
            // Only the first row that matches both category and mesh is read; with no match, the
            // result stays null.
            if (cursor.moveToNext()) {
                data = cursor.getString(metaJsonColum);
            }
            // Called whether or not a row matched; with no match, the UPDATE touches nothing.
            updateTimeStamp(key, meshCode);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * DBのデータを取得する。
     * @return 取得したデータ。データが無い場合は null。
     */
    public synchronized String findMetaData() {
        String data = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            final String selectStatement = "SELECT * FROM meta";
            cursor = db.rawQuery(selectStatement, null);
            int metaJsonColum = cursor.getColumnIndex("meta_json");
            // Only the first meta row is read; insertMetaData empties the table before writing, so
            // afterwards the table holds just that row.
            if (cursor.moveToNext()) {
                data = cursor.getString(metaJsonColum);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * メインデータのDBに値をインサートする。
     *
     * @param key    キー。
     * @param meshCode メッシュコード。
     * @param jsonString データ。
     */
    public synchronized void insertMainData(@NonNull NTDefinedRegulationKey key, String meshCode, String jsonString) {
        try {
            // The check has no try of its own, so a failed count or trim jumps to the catch below
            // and skips the insert as well.
            checkMainTableRecordSize();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Only the key's category is stored, so two keys with the same category address the
            // same rows for a given mesh.
            values.put("category", key.getRegulationCategory());
            values.put("mesh", meshCode);
            values.put("data", jsonString);
            db.insert("main", null, values);
        } catch (Exception ex) {
        }
    }

    /**
     * メタデータのDBに値をインサートする。
     *
     * @param serial シリアル。
     * @param jsonString データ。
     */
    public synchronized void insertMetaData(String serial, String jsonString) {
        try {
            // Clearing first leaves only this serial's row once the insert completes.
            deleteMetaDataDatabase();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("serial", serial);
            values.put("meta_json", jsonString);
            db.insert("meta", null, values);
        } catch (Exception ex) {
        }
    }
}
