/*
 * Caches customized route shape JSON in a SQLite database keyed by route ID, plus a meta record
 * holding a serial and its JSON. Before each insert, the main table is trimmed: once it holds 1000
 * or more rows, the 200 rows with the oldest timestamp are deleted. Each lookup refreshes the
 * matching row's timestamp, so the trim drops the routes stored or read longest ago. Public
 * methods are synchronized on the provider, and the private helpers run only inside them, so on
 * one instance the trim, the insert and the timestamp refresh never interleave. Failures are
 * caught and dropped: writes do nothing and reads return null.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * カスタマイズ経路形状格納用DBデータのプロバイダ
 */
public class NTCustomizedRouteShapeProvider {

    /** DB保持最大数。 */
    private static final int MAIN_TABLE_RECORD_MAX = 1000;

    /** データベースヘルパ。 */
    private NTCustomizedRouteShapeDatabase mOpenHelper;

    /**
     * コンストラクター。
     * データベースのヘルパを作成する。
     * @param context コンテキスト。
     */
    public NTCustomizedRouteShapeProvider(Context context) {
        // The helper is kept for the provider's whole life, and every method gets its readable or
        // writable database from it.
        mOpenHelper = new NTCustomizedRouteShapeDatabase(context);
    }

    /**
     * データベースのレコード数をチェックする。
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, "main");
        // Example: with 1000 rows before an insert, 200 are removed, leaving 800, and the insert
        // then makes 801; at 999 rows nothing is deleted.
        if (count >= MAIN_TABLE_RECORD_MAX) {
            //削除件数は直近のレコード数*0.2件分削除。
            deleteMainData(200);
        }
    }

    /**
     * データベースを削除する。
     * @param delRecordMax 削除件数。
     */
    private void deleteMainData(int delRecordMax) {
        // The subquery picks the given number of _id values in ascending timestamp order, so the
        // rows touched longest ago go first; the count is bound to LIMIT as a string argument.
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
     * @param routeId ルートID。
     */
    private void updateTimeStamp(String routeId) {
        try {
            SQLiteDatabase writeableDb = mOpenHelper.getWritableDatabase();
            // Every row with this route ID gets SQLite's current UTC time as text, which moves it
            // to the end of the order used by deleteMainData.
            writeableDb.execSQL("UPDATE main"
                    + " SET timestamp=CURRENT_TIMESTAMP"
                    + " WHERE route_id=?"
                    , new Object[]{routeId});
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
     * @param routeId ルートID。
     */
    public synchronized void deleteMainDataDatabase(String routeId) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            final String whereWord = "route_id = ?";
            db.delete("main",
                    whereWord,
                    new String[]{routeId});
        } catch (Exception e) {
        }
    }

    /**
     * データベースを削除する。
     */
    public synchronized void deleteMainDataDatabase() {
        // Has the same effect as deleteAllMainData; the nested synchronized call re-enters the
        // lock this thread already holds.
        deleteAllMainData();
    }

    /**
     * データベースを削除する。
     */
    public synchronized void deleteMetaDataDatabase() {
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
     * @param routeId ルートID。
     * @return 取得したデータ。データが無い場合は null。
     */
    public synchronized String findMainData(String routeId) {
        String data = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            final String selectStatement = "SELECT * FROM main"
                    + " WHERE (route_id=?"
                    + ")";
            cursor = db.rawQuery(selectStatement, new String[]{
                    routeId
            });

            int metaJsonColum = cursor.getColumnIndex("shape_json");
            // Only the first matching row is read; if the route ID is absent, the result stays
            // null.
            if (cursor.moveToNext()) {
                data = cursor.getString(metaJsonColum);
            }
            // Runs after the read even when no row matched; in that case the UPDATE changes
            // nothing. With a match, it marks the route as recently used.
            updateTimeStamp(routeId);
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
            // Only the first meta row is returned; insertMetaData empties the table before
            // writing, so after it the table holds just that one row.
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
     * @param routeId ルートID。
     * @param jsonString データ。
     */
    public synchronized void insertMainData(String routeId, String jsonString) {
        try {
            // The check is not wrapped in its own try, so a failed count or trim jumps to the
            // catch below and the new row is not inserted either.
            checkMainTableRecordSize();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("route_id", routeId);
            values.put("shape_json", jsonString);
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
