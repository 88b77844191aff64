/*
 * Caches map data in a local SQLite database with two tables: main rows hold a mesh code, region
 * and vformat string, and meta rows hold a region and its meta JSON. Every public method locks on
 * NTMapProvider.class, so all instances share one lock. The private helpers run only inside
 * callers that already hold it. insertMainData and setMaxCacheSize first trim the main table once
 * its row count reaches a limit derived from the cache size. findMainData refreshes a row's
 * timestamp, so trimming removes the rows least recently read. Errors are swallowed: reads then
 * return null or an empty list, and writes do nothing.
 */
package com.sysazo.components.map3.options.access.loader.online.map.world.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 地図データベースプロバイダ.
 */
public class NTMapProvider {

    /**
     * The limit on main rows assumes 10 KB per mesh. Rows are counted, not measured, so the real
     * table size can differ.
     */
    private static final int BASE_MESH_DATA_SIZE = 1024 * 10;
    private static final int MAIN_TABLE_MAX_DATA_SIZE = BASE_MESH_DATA_SIZE * 1024; // 10MB
    private static final int MIN_RECORD_SIZE = 1000;

    private NTMapDatabase mOpenHelper;
    private int mMaxCacheSize;
    private int mMaxMainTableRecordSize;

    public NTMapProvider(Context context) {
        synchronized (NTMapProvider.class) {
            mOpenHelper = new NTMapDatabase(context);
            mMaxCacheSize = MAIN_TABLE_MAX_DATA_SIZE;
            // 10,485,760 / 10,240 gives 1024 rows. The constructor does not apply the
            // MIN_RECORD_SIZE floor; 1024 is above it anyway.
            mMaxMainTableRecordSize = mMaxCacheSize / BASE_MESH_DATA_SIZE;
        }
    }

    /**
     * mainテーブルのレコード数が一定数以上の場合にデータを削除して空きを作る.
     */
    private void checkMainTableRecordSize() {
        // Trimming starts once the count reaches the limit, before the insert that follows.
        long entryCount = DatabaseUtils.queryNumEntries(mOpenHelper.getReadableDatabase(), "main");
        if (entryCount >= mMaxMainTableRecordSize) {
            // The cast truncates: with a 1024-row limit, int(204.8) gives 204 rows. If the table
            // has grown past the limit, only that fixed number is removed, so the count can stay
            // above it.
            int deleteNum = (int) (mMaxMainTableRecordSize * 0.2);
            deleteMainData(deleteNum);
        }
    }

    public void deleteAllMainData() {
        synchronized (NTMapProvider.class) {
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                db.delete("main", null, null);
            } catch (Exception e) {
                // do nothing.
            }
        }
    }

    /**
     * 最後のアクセスから時間が経過しているMainデータを削除する.
     *
     * @param createNum 削除するデータ数
     */
    private void deleteMainData(int createNum) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Rows with the oldest timestamp are deleted first, up to createNum rows, through a
            // subquery on the same table.
            String sql = "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);";
            db.delete("main", sql, new String[]{"" + createNum});
        } catch (Exception e) {
            // do nothing.
        }
    }

    public void deleteAllMetaData() {
        synchronized (NTMapProvider.class) {
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                db.delete("meta", null, null);
            } catch (Exception e) {
                // do nothing.
            }
        }
    }

    public void deleteMainDataByMesh(String meshCode) {
        synchronized (NTMapProvider.class) {
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                String selection = "mesh = ?";
                db.delete("main", selection, new String[]{ meshCode });
            } catch (Exception ignore) {
            }
        }
    }

    public void deleteMainDataByRegion(String region) {
        synchronized (NTMapProvider.class) {
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                // The region argument is matched as a substring, so any row whose region column
                // contains that text anywhere is deleted.
                String selection = "region LIKE '%' || ? || '%'";
                db.delete("main", selection, new String[]{ region });
            } catch (Exception ignore) {
            }
        }
    }

    public void deleteMetaDataByRegion(@NonNull String region) {
        synchronized (NTMapProvider.class) {
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                String selection = "region LIKE '%' || ? || '%'";
                db.delete("meta", selection, new String[]{ region });
            } catch (Exception ignore) {
            }
        }
    }

    public void destroy() {
        synchronized (NTMapProvider.class) {
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                // do nothing.
            }
        }
    }

    public String findMainData(String meshCode) {
        synchronized (NTMapProvider.class) {
            // Returns the vformat of the first row for the mesh. It returns null when no row
            // exists or the query fails.
            String vformat = null;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = mOpenHelper.getReadableDatabase();
                cursor = db.rawQuery("SELECT * FROM main WHERE (mesh=?)", new String[]{meshCode});
                int columnIndex = cursor.getColumnIndex("vformat");
                if (cursor.moveToNext()) {
                    vformat = cursor.getString(columnIndex);
                }
                // The timestamp refresh runs whether or not a row was found; with no match the
                // UPDATE changes nothing. It marks the mesh as recently used so trimming spares
                // it.
                updateTimeStamp(meshCode);
            } catch (Throwable e) {
                // do nothing.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return vformat;
        }
    }

    /**
     * Runs inside findMainData's lock.
     */
    private void updateTimeStamp(String meshCode) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            String sql = "UPDATE main SET timestamp=CURRENT_TIMESTAMP WHERE mesh=?";
            db.execSQL(sql, new Object[]{meshCode});
        } catch (Exception e) {
            // do nothing.
        }
    }

    public List<String> findMetaData() {
        synchronized (NTMapProvider.class) {
            List<String> metaList = new ArrayList<>();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = mOpenHelper.getReadableDatabase();
                cursor = db.rawQuery("SELECT * FROM meta", null);
                int columnIndex = cursor.getColumnIndex("meta_json");
                while (cursor.moveToNext()) {
                    metaList.add(cursor.getString(columnIndex));
                }
            } catch (Throwable e) {
                // do nothing.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return metaList;
        }
    }

    public int getMaxCacheSize() {
        synchronized (NTMapProvider.class) {
            return mMaxCacheSize;
        }
    }

    public void insertMainData(String meshCode, String region, String vformat) {
        synchronized (NTMapProvider.class) {
            try {
                // Room is made before the row is written, so one insert can be preceded by
                // deleting a fifth of the limit.
                checkMainTableRecordSize();
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("mesh", meshCode);
                values.put("region", region);
                values.put("vformat", vformat);
                db.insert("main", null, values);
            } catch (Exception e) {
                // do nothing.
            }
        }
    }

    public void insertMetaData(@NonNull String region, String metaJson) {
        synchronized (NTMapProvider.class) {
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("region", region);
                values.put("meta_json", metaJson);
                db.insert("meta", null, values);
            } catch (Exception e) {
                // do nothing.
            }
        }
    }

    public void setMaxCacheSize(int maxCacheSize) {
        synchronized (NTMapProvider.class) {
            mMaxCacheSize = maxCacheSize;

            // Mainテーブルの最大レコード数は最大キャッシュサイズと基本MESHデータサイズから算出
            mMaxMainTableRecordSize = maxCacheSize / BASE_MESH_DATA_SIZE;

            // 最小レコード数より小さい場合、最小レコード数に置き換える
            if (mMaxMainTableRecordSize < MIN_RECORD_SIZE) {
                // The limit is applied at once, so lowering the cache size can delete old main
                // rows inside this call.
                mMaxMainTableRecordSize = MIN_RECORD_SIZE;
            }
            // 最大レコード数を超えている場合は古いデータを削除する
            checkMainTableRecordSize();
        }
    }
}
