/*
 * Keeps annotation main data and meta data in the "annotation" and "meta" tables of
 * NTMapAnnotationDatabase. Main rows are found by language and mesh, and each lookup refreshes
 * their timestamp. Before each insert, insertMainData deletes the 600 rows with the oldest
 * timestamps once the table holds 3000 rows. Public methods are synchronized on the instance and
 * every method swallows exceptions, so a failure shows only as no change, null or an empty list.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.world.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.ArrayList;
import java.util.List;

public class NTMapAnnotationProvider {

    /**
     * At 3000 rows, an insert first deletes 600 rows, leaving 2400, and then adds one row, giving
     * 2401.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 3000;

    private NTMapAnnotationDatabase mOpenHelper;

    public NTMapAnnotationProvider(Context context) {
        mOpenHelper = new NTMapAnnotationDatabase(context);
    }

    /**
     * Counts the whole table across all languages. It is called only from insertMainData, inside
     * its lock.
     */
    private void checkMainTableRecordSize() {
        final long count = DatabaseUtils.queryNumEntries(mOpenHelper.getReadableDatabase(), "annotation");
        if (count >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(600);
        }
    }

    /**
     * タイムスタンプの古い順に指定件数のメイン情報を削除.
     */
    private void deleteMainData(int deleteCount) {
        // The subquery picks the oldest timestamps first, and rows with equal timestamps are
        // chosen in no fixed order. The count is bound as a string argument to LIMIT.
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            final String whereClause = "annotation._id"
                    + " IN (SELECT _id FROM annotation ORDER BY timestamp LIMIT ?);";
            db.delete("annotation", whereClause, new String[]{deleteCount + ""});
        } catch (Exception e) {
        }
    }

    /**
     * SQLite's CURRENT_TIMESTAMP is UTC text with one-second resolution, so rows touched within
     * the same second tie. Every row with this language and mesh is updated.
     */
    private void updateTimeStamp(@NonNull NTMapAnnotationKey key, String mesh) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            final String query = "UPDATE annotation" +
                    " SET timestamp=CURRENT_TIMESTAMP WHERE language=? AND mesh=?";
            db.execSQL(query, new Object[]{key.getLang(), mesh});
        } catch (Exception e) {
        }
    }

    /**
     * Clears the table for every language.
     */
    public synchronized void deleteAllMainData() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("annotation", null, null);
        } catch (Exception e) {
        }
    }

    public synchronized void deleteAllMetaData() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete("meta", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Removes only this language's placeholder rows stored under the empty region, which
     * createJsonParseDataMap uses for "{}".
     */
    public synchronized void deleteEmptyMainData(@NonNull NTMapAnnotationKey key) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            final String whereClause = "language = ?" + " AND " + "region = ?";
            final String[] whereArgs = {
                    key.getLang(),
                    NTMapRegion.createEmptyRegion().getRegion()};
            db.delete("annotation", whereClause, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * メッシュ指定のメイン情報削除.
     */
    public synchronized void deleteMainDataByMesh(@NonNull NTMapAnnotationKey key, String mesh) {
        // Exact match on language and mesh.
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            final String selection = "language = ?" + " AND " + "mesh = ?";
            final String[] selectionArgs = {key.getLang(), mesh};
            db.delete("annotation", selection, selectionArgs);
        } catch (Exception e) {
        }
    }

    /**
     * エリア指定の地図注釈情報削除.
     */
    public synchronized void deleteMainDataByRegion(@NonNull NTMapAnnotationKey key, String region) {
        // LIKE does a substring match, so "ab" also deletes rows whose region is "xab" or "ab,cd".
        // Any % or _ in region acts as a wildcard, and SQLite's LIKE ignores ASCII case by
        // default.
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            final String selection = "region" +
                    " LIKE '%' || ? || '%' AND " + "language = ?";
            final String[] selectionArgs = {region, key.getLang()};

            db.delete("annotation", selection, selectionArgs);
        } catch (Exception e) {
        }
    }

    /**
     * エリア指定のメタデータ削除.
     */
    public synchronized void deleteMetaDataByRegion(@NonNull NTMapAnnotationKey key, @NonNull String region) {
        // Same substring matching as deleteMainDataByRegion, applied to the meta table.
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            final String selection = "region" +
                    " LIKE '%' || ? || '%' AND " + "language = ?";
            final String[] selectionArgs = {region, key.getLang()};

            db.delete("meta", selection, selectionArgs);
        } catch (Exception e) {
        }
    }

    public synchronized void destroy() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first matching row's data, or null when there is no row, no "data" column, or
     * any Throwable. The timestamp update runs even when no row matched, in which case it changes
     * nothing.
     */
    public synchronized String findMainData(@NonNull NTMapAnnotationKey key, String mesh) {
        Cursor cursor = null;
        String json = null;
        try {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(
                    "SELECT * FROM annotation WHERE (" +
                            "language=? AND mesh=?" + ")",
                    new String[]{key.getLang(), mesh});

            final int dataIndex = cursor.getColumnIndex("data");
            if (cursor.moveToNext()) {
                json = cursor.getString(dataIndex);
            }
            updateTimeStamp(key, mesh);
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return json;
    }

    /**
     * Returns meta_json from every row, whatever its language. An error partway through keeps the
     * rows read so far.
     */
    public synchronized List<String> findMetaData() {
        Cursor cursor = null;
        List<String> metaList = new ArrayList<>();
        try {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM meta",
                    null);

            String json = null;
            final int dataIndex = cursor.getColumnIndex("meta_json");
            while (cursor.moveToNext()) {
                json = cursor.getString(dataIndex);
                metaList.add(json);
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return metaList;
    }

    /**
     * Trims the table before inserting. No existing row with the same language and mesh is checked
     * for here.
     */
    public synchronized void insertMainData(@NonNull NTMapAnnotationKey key,
                                            String mesh, String region, String json) {
        try {
            checkMainTableRecordSize();
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put("language", key.getLang());
            values.put("mesh", mesh);
            values.put("region", region);
            values.put("data", json);
            db.insert("annotation", null, values);
        } catch (Exception e) {
        }
    }

    /**
     * The meta table is never trimmed; rows are only appended.
     */
    public synchronized void insertMetaData(@NonNull NTMapAnnotationKey key,
                                            @NonNull String region, String identifier, String json) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put("language", key.getLang());
            values.put("region", region);
            values.put("identifier", identifier);
            values.put("meta_json", json);
            db.insert("meta", null, values);
        } catch (Exception e) {
        }
    }
}
