/*
 * Caches downloaded map mesh data as blobs in a "main" table and one meta JSON record in a "meta"
 * table, through the NTDomesticMapDatabase helper. Every public method, the constructor included,
 * locks on the class object, so all instances share one monitor and calls between them are
 * serialised. Inserts into main first trim the table, and lookups refresh the row's timestamp, so
 * rows that have been read recently survive eviction longest. Database errors are swallowed:
 * writes silently do nothing and finds return null.
 */
package com.sysazo.components.map3.options.access.loader.online.map.domestic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * オンラインマップデータを保存するためのSQLiteデータベースを操作するクラス
 */
public class NTDomesticMapProvider {

    /** データベースオブジェクト */
    private NTDomesticMapDatabase mOpenHelper;
    /** Mainテーブルの最大キャッシュサイズ */
    private int mMaxCacheSize;
    /** Mainテーブルの最大レコード数 */
    private int mMaxMainTableRecordSize;
    /** 1メッシュデータの基準サイズ */
    private static final int BASE_MESH_DATA_SIZE = 10 * 1024; //10KB
    /** Mainテーブルの最大容量 */
    private static final int MAIN_TABLE_MAX_DATA_SIZE = 10 * 1024 * 1024; //10MB
    /** Mainテーブルの最小レコード数 */
    private static final int MIN_RECORD_SIZE = 1000;

    public NTDomesticMapProvider(Context context) {
        super();
        synchronized (NTDomesticMapProvider.class) {
            mOpenHelper = new NTDomesticMapDatabase(context);
            mMaxCacheSize = MAIN_TABLE_MAX_DATA_SIZE;
            // The default limit is 10 MB / 10 KB = 1024 rows. The MIN_RECORD_SIZE floor is applied
            // only in setMaxCacheSize, not here.
            mMaxMainTableRecordSize = mMaxCacheSize / BASE_MESH_DATA_SIZE;
        }
    }

    private void checkMainTableRecordSize() {
        // The row count is taken before each insert, so the table can reach the limit but the next
        // insert trims it first.
        long rowCount = DatabaseUtils.queryNumEntries(mOpenHelper.getReadableDatabase(), "main");
        if (rowCount >= mMaxMainTableRecordSize) {
            // At most one batch of 20% of the limit is removed per check. With 1024 rows,
            // int(204.8) = 204 of the oldest rows go, leaving 820 before the new row is added.
            int deletingNumber = (int) (mMaxMainTableRecordSize * 0.2);
            deleteMainData(deletingNumber);
        }
    }

    /**
     * The subquery sorts by timestamp ascending, so the rows written or read longest ago are
     * deleted first. The count is bound as a string for the LIMIT placeholder.
     */
    private void deleteMainData(int deletingNumber) {
        try {
            // タイムスタンプの古い順に指定件数を削除する
            mOpenHelper.getWritableDatabase().delete("main",
                    "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);",
                    new String[]{"" + deletingNumber});
        } catch (Exception e) {
        }
    }

    private void updateTimeStamp(String fileName) {
        try {
            // This updates every row with that mesh. When no row matches, nothing changes.
            mOpenHelper.getWritableDatabase().execSQL(
                    "UPDATE main SET timestamp=CURRENT_TIMESTAMP WHERE mesh=?", new Object[]{fileName});
        } catch (Exception e) {
        }
    }

    /**
     * データベースを閉じる。
     */
    public void destroy() {
        synchronized (NTDomesticMapProvider.class) {
            try {
                mOpenHelper.getWritableDatabase().close();
            } catch (Exception e) {
            }
        }
    }

    public int getMaxCacheSize() {
        synchronized (NTDomesticMapProvider.class) {
            return mMaxCacheSize;
        }
    }

    /**
     * Example: 5 MB gives 5,242,880 / 10,240 = 512 rows, which is raised to the 1000-row floor.
     * The byte size itself is stored unchanged.
     */
    public void setMaxCacheSize(int maxCacheSize) {
        synchronized (NTDomesticMapProvider.class) {
            mMaxCacheSize = maxCacheSize;
            mMaxMainTableRecordSize = maxCacheSize / BASE_MESH_DATA_SIZE;
            if (mMaxMainTableRecordSize < MIN_RECORD_SIZE) {
                mMaxMainTableRecordSize = MIN_RECORD_SIZE;
            }
            // The table is trimmed at once against the new limit. Because only one 20% batch is
            // deleted, a large cut can leave more rows than the limit until later inserts trim
            // again.
            checkMainTableRecordSize();
        }
    }

    /**
     * オンラインマップのデータベースに保存されているMetaデータを削除します。
     */
    public void deleteMetaDataDatabase() {
        synchronized (NTDomesticMapProvider.class) {
            // The nested lock on the same class monitor is reentrant, so this call cannot block
            // itself.
            deleteAllMetaData();
        }
    }

    /**
     * オンラインマップのデータベースに保存されているMESHデータを削除します。
     */
    public void deleteMainDataDatabase() {
        synchronized (NTDomesticMapProvider.class) {
            deleteAllMainData();
        }
    }

    /**
     * オンラインマップのデータベースに保存されているMESHデータを削除します。
     *
     * @param mesh mesh番号
     */
    public void deleteMainDataDatabase(String mesh) {
        synchronized (NTDomesticMapProvider.class) {
            try {
                String where = "mesh = ?";
                // Every row stored under this mesh number is removed.
                mOpenHelper.getWritableDatabase().delete("main", where, new String[]{mesh});
            } catch (Exception e) {
            }
        }
    }

    /**
     * DBのmetaテーブルから全てのデータを削除する。
     */
    public void deleteAllMetaData() {
        synchronized (NTDomesticMapProvider.class) {
            try {
                mOpenHelper.getWritableDatabase().delete("meta", null, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * DBのmainテーブルから全てのデータを削除する。
     */
    public void deleteAllMainData() {
        synchronized (NTDomesticMapProvider.class) {
            try {
                mOpenHelper.getWritableDatabase().delete("main", null, null);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Metaデータファイルをデータベースに挿入する。
     *
     * @param version シリアル
     * @param data データ
     */
    public void insertMetaData(String version, String data) {
        synchronized (NTDomesticMapProvider.class) {
            try {
                // metaテーブルには1レコードのみ保存する
                deleteMetaDataDatabase();

                SQLiteDatabase database = mOpenHelper.getWritableDatabase();
                ContentValues value = new ContentValues();
                value.put("serial", version);
                value.put("meta_json", data);
                database.insert("meta", null, value);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mainデータファイルをデータベースに挿入する。
     *
     * @param path メッシュ番号
     * @param data データ
     */
    public void insertMainData(String path, byte[] data) {
        synchronized (NTDomesticMapProvider.class) {
            try {
                // Trimming happens before the insert, so the row being added is never one of the
                // deleted ones.
                checkMainTableRecordSize();

                SQLiteDatabase database = mOpenHelper.getWritableDatabase();
                ContentValues value = new ContentValues();
                value.put("mesh", path);
                value.put("vformat", data);
                database.insert("main", null, value);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mainデータファイルをデータベースから検索する。
     *
     * @param path メッシュ番号
     * @return 該当するデータ
     */
    public byte[] findMainData(String path) {
        synchronized (NTDomesticMapProvider.class) {
            Cursor cursor = null;
            byte[] data = null;
            try {
                // If no row matches, the cursor is empty and data stays null.
                cursor = mOpenHelper.getReadableDatabase().rawQuery("SELECT * FROM main WHERE (mesh=?)", new String[]{path});

                int vformatIndex = cursor.getColumnIndex("vformat");
                // Only the first matching row is read.
                if (cursor.moveToNext()) {
                    data = cursor.getBlob(vformatIndex);
                }
                // The timestamp is refreshed after the read, even on a miss. This keeps frequently
                // read meshes out of the oldest batch.
                updateTimeStamp(path);
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The method returns null both when no row is found and when any step throws.
            return data;
        }
    }

    /**
     * Metaデータをデータベースから検索して返す。
     *
     * @return 該当するデータ
     */
    public String findMetaData() {
        synchronized (NTDomesticMapProvider.class) {
            Cursor cursor = null;
            String data = null;
            try {
                // This reads the single meta row kept by insertMetaData, or returns null if the
                // table is empty.
                cursor = mOpenHelper.getReadableDatabase().rawQuery("SELECT * FROM meta", null);
                int metaJsonIndex = cursor.getColumnIndex("meta_json");
                if (cursor.moveToNext()) {
                    data = cursor.getString(metaJsonIndex);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return data;
        }
    }
}
