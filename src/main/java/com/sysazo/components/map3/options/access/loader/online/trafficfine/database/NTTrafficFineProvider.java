/*
 * Caches traffic-fine data in two SQLite tables: "main" holds a data string per mesh code together
 * with a timestamp, and "meta" holds a serial and a JSON string. Inserting into main first counts
 * its rows and, at 500 or more, deletes the 100 with the oldest timestamps. Each lookup by mesh
 * refreshes that mesh's timestamp, so recently read meshes survive eviction longest. Inserting
 * meta first empties its table. Every public method is synchronized on the provider, and database
 * exceptions are caught and dropped, so a failed lookup returns null and a failed write does
 * nothing.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficfine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * TrafficFineデータのキャッシュDBプロバイダ。
 */
public class NTTrafficFineProvider {

    private static final int BASE_MESH_DATA_SIZE = 20;
    private static final int MAIN_TABLE_MAX_DATA_SIZE = 10000;

    /**
     * Row count at which insertMainData starts evicting; the constructor sets it to 500, so one
     * eviction removes (int) (500 * 0.2) = 100 rows.
     */
    private final int mMaxMainTableRecordSize;

    private NTTrafficFineDatabase mOpenHelper;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public NTTrafficFineProvider(Context context) {
        mOpenHelper = new NTTrafficFineDatabase(context);
        mMaxMainTableRecordSize = 500;
    }

    /**
     * mainテーブルのレコード数がしきい値以上の場合データ削除
     */
    private void checkMainTableRecordSize() {
        long size = DatabaseUtils.queryNumEntries(mOpenHelper.getReadableDatabase(), "main");
        // The count is taken before the new row goes in: at 499 rows nothing is removed and the
        // insert makes 500; the next insert sees 500, drops 100 to leave 400, then inserts to
        // reach 401.
        if (size >= mMaxMainTableRecordSize) {
            deleteMainData((int) (mMaxMainTableRecordSize * 0.2));
        }
    }

    /**
     * mainテーブルを古いレコードから指定数削除
     *
     * @param delete_item_num 削除件数
     */
    private void deleteMainData(int delete_item_num) {

        // Picks the _id of the N rows with the smallest timestamp; N is bound as a string argument
        // to LIMIT.
        String query = "main._id IN "
                + "(SELECT "
                + "_id"
                + " FROM "
                + "main"
                + " ORDER BY " + "timestamp"
                + " LIMIT ?)"
                + ";";

        try {
            mOpenHelper.getWritableDatabase().delete("main", query, new String[]{"" + delete_item_num});

        } catch (Exception e) {
            // SQLException, IllegalArgumentExceptionの模様
        }
    }

    /**
     * プライマリキーにてリクエストしてきたメッシュのタイムスタンプを更新する。
     *
     * @param primary_key プライマリキーmesh
     */
    private void updateTimeStamp(String primary_key) {

        StringBuilder sql = new StringBuilder();

        // SQlを格納
        sql.append("UPDATE ");
        sql.append("main");
        sql.append(" SET ");
        // SQLite's CURRENT_TIMESTAMP has one-second resolution, so rows touched in the same second
        // tie in the eviction order.
        sql.append("timestamp" + "=CURRENT_TIMESTAMP");
        sql.append(" WHERE ");
        // If no row has this mesh, the update changes nothing; if several do, all of them are
        // refreshed.
        sql.append("mesh" + "=?");

        try {
            mOpenHelper.getWritableDatabase().execSQL(sql.toString(), new Object[]{primary_key});

        } catch (Exception e) {
            // SQLException, IllegalArgumentExceptionの模様
        }
    }

    /***
     * すべての本体データを削除する。
     */
    public synchronized void deleteAllMainData() {
        try {
            mOpenHelper.getWritableDatabase().delete("main", null, null);
        } catch (Exception e) {
            // SQLException, IllegalArgumentExceptionの模様
        }
    }

    /***
     * すべてのmetaデータを削除する。
     */
    public synchronized void deleteAllMetaData() {
        try {
            mOpenHelper.getWritableDatabase().delete("meta", null, null);

        } catch (Exception e) {
            // SQLException, IllegalArgumentExceptionの模様

        }
    }

    /**
     * DB(TABLE_MAIN)から指定メッシュのレコードを削除する
     *
     * @param mesh メッシュコード
     */
    public synchronized void deleteMainDataDatabase(String mesh) {
        try {
            mOpenHelper.getWritableDatabase().delete("main", "mesh = ?", new String[]{mesh});
        } catch (Exception e) {
            // SQLException, IllegalArgumentExceptionの模様
        }
    }

    /**
     * DB(TABLE_MAIN)のレコードを全削除する
     */
    public synchronized void deleteMainDataDatabase(){

        deleteAllMainData();
    }

    /**
     * DB(TABLE_META)のレコードを全削除する
     */
    public synchronized void deleteMetaDataDatabase(){

        deleteAllMetaData();
    }

    /***
     * プロバイダの破棄を行う。
     */
    public synchronized void destroy() {
        try {
            // DB書き込み用オブジェクトを取得
            mOpenHelper.getWritableDatabase().close();

        } catch (Exception ignored) {
            // SQLException, IllegalArgumentExceptionの模様
        }
    }

    /***
     * main テーブルのデータ検索を行う
     *
     * @param mesh cacheキー
     * @return Main情報、条件の検索で引っかからなかった場合はnull
     */
    public synchronized String findMainData(String mesh) {
        String quest_data = null;
        Cursor cursor = null;

        try {
            // insertMainData does not remove an earlier row for the same mesh, so only the first
            // row this query returns is read.
            cursor = mOpenHelper.getReadableDatabase().rawQuery("SELECT * FROM " + "main" + " WHERE (" + "mesh" + "=?)", new String[]{mesh});
            int id = cursor.getColumnIndex("data");

            if (cursor.moveToNext()) {
                quest_data = cursor.getString(id);
            }
            // Runs even when no row was found; together with the eviction order this keeps
            // recently read meshes longest.
            updateTimeStamp(mesh);

        } catch (Exception ignored) {
            // SQLException, IllegalArgumentExceptionの模様

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return quest_data;
    }


    /***
     * METAテーブルのデータ検索を行う
     *
     * @return Meta情報、データが無い場合はnull
     */
    public synchronized String findMetaData() {
        String quest_data = null;
        Cursor cursor = null;

        try {
            // insertMetaData empties the table before inserting, so the first row is the latest
            // pair written through it.
            cursor = mOpenHelper.getReadableDatabase().rawQuery("SELECT * FROM " + "meta", null);
            int id = cursor.getColumnIndex("meta_json");

            if (cursor.moveToNext()) {
                quest_data = cursor.getString(id);
            }

        } catch (Exception ignored) {
            // SQLException, IllegalArgumentExceptionの模様

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return quest_data;
    }

    /***
     * 本データ挿入
     *
     * @param mesh Mesh code
     * @param main 本データ
     */
    public synchronized void insertMainData(final String mesh, final String main) {

        // Eviction runs before the insert, so the new row is never among those deleted.
        try {
            // 旧データ削除判定
            checkMainTableRecordSize();

            // DB書き込み用オブジェクトを取得
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            // データを設定
            final ContentValues values = new ContentValues();

            values.put("mesh", mesh);
            values.put("data", main);

            // Android's insert returns -1 on a constraint failure instead of throwing, and that
            // result is ignored here.
            db.insert("main", null, values);

        } catch (Exception e) {
            // SQLException, IllegalArgumentExceptionの模様

        }
    }

    /**
     * Replaces the meta row: the table is emptied, then one row with serial and JSON is inserted,
     * so findMetaData returns this pair.
     */
    public synchronized void insertMetaData(final String serial, final String meta) {

        try {
            //MetaデータがDBにある場合は削除する
            deleteMetaDataDatabase();

            // DB書き込み用オブジェクトを取得
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            // データを設定
            final ContentValues values = new ContentValues();

            values.put("serial", serial);
            values.put("meta_json", meta);

            db.insert("meta", null, values);

        } catch (Exception e) {
            // SQLException, IllegalArgumentExceptionの模様

        }
    }
}
