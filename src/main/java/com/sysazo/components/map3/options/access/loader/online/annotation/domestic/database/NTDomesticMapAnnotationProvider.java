/*
 * Caches binary annotation tiles in a local SQLite "annotation" table keyed by language and mesh
 * code, and per-language metadata JSON in a "meta" table. Before each insert the annotation table
 * is trimmed: once it holds the cap, the rows with the oldest timestamps are removed. Each lookup
 * refreshes the timestamp of the language and mesh it read, so frequently read tiles stay longest.
 * Only the language from NTMapAnnotationKey is stored or matched, so keys sharing a language share
 * rows. Public methods are synchronized on the instance, and database errors are caught and
 * dropped, so writes fail silently and reads fall back to null.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.domestic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;

/**
 * DBクラス。
 */
public class NTDomesticMapAnnotationProvider {

    /**
     * Trim threshold for the annotation table; reaching it removes 600 rows, a fifth of the cap.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 3000;

    private NTDomesticMapAnnotationDatabase mOpenHelper;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
    public NTDomesticMapAnnotationProvider(Context context) {
        mOpenHelper = new NTDomesticMapAnnotationDatabase(context);
    }

    /**
     * レコードのサイズを監視し、上限を超える場合はデータの削除を行う。
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase database = mOpenHelper.getReadableDatabase();
        final long recordSize = DatabaseUtils.queryNumEntries(database, "annotation");
        // With 3000 rows the condition holds and the 600 oldest go, so the insert that follows
        // leaves 2401.
        if (recordSize >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(600);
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
            // The subquery orders by timestamp ascending so the oldest rows come first;
            // delete_size is bound as a string for LIMIT.
            final String where = "annotation._id IN (SELECT _id FROM annotation ORDER BY timestamp LIMIT ?);";

            final String whereArgs[] = new String[]{String.valueOf(delete_size)};

            database.delete("annotation", where, whereArgs);
        } catch (Exception e) {
        }
    }

    //------------------------------------------------------------
    // 編集操作
    //------------------------------------------------------------

    /**
     * メインデータの追加。
     *
     * @param annotationKey アノテーションキー
     * @param mesh メッシュコード
     * @param binary バイナリデータ
     */
    public synchronized void insertMainData(@NonNull NTMapAnnotationKey annotationKey, String mesh, byte[] binary) {
        try {
            // Trimming precedes the write, so when it succeeds this method keeps the table at no
            // more than 3000 rows: at 2999 no trim runs and the insert makes 3000.
            checkMainTableRecordSize();
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // There is no existence check, so inserting the same language and mesh twice adds two
            // rows.
            values.put("language", annotationKey.getLang());
            values.put("mesh", mesh);
            values.put("data", binary);
            database.insert("annotation", null, values);
        } catch (Exception e) {
        }
    }


    /**
     * 用途のタイムスタンプを更新する
     *
     * @param annotationKey アノテーションキー
     * @param mesh メッシュコード
     */
    private void updateTimeStamp(@NonNull NTMapAnnotationKey annotationKey, String mesh) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Updates every row for this language and mesh, so a read moves them to the back of
            // the trim order.
            String sql = "UPDATE annotation SET timestamp=CURRENT_TIMESTAMP WHERE language=? AND mesh=?";
            Object[] args = {annotationKey.getLang(), mesh};
            db.execSQL(sql, args);
        } catch (Exception e) {
        }
    }

    /**
     * メインデータの削除。
     *
     * @param annotationKey 削除対象のアノテーションキー
     * @param mesh 削除対象のメッシュコード
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTMapAnnotationKey annotationKey, String mesh) {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            final String where = "language = ? AND mesh = ?";
            // Removes all rows for the pair, including duplicates.
            final String whereArgs[] = new String[]{annotationKey.getLang(), mesh};

            database.delete("annotation", where, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * メインデータの削除。
     *
     * @param annotationKey 削除対象のアノテーションキー
     */
    public synchronized void deleteMainDataDatabase(@NonNull NTMapAnnotationKey annotationKey) {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            // Matches on language alone, clearing every mesh cached for that language.
            final String where = "language = ?";
            final String whereArgs[] = new String[]{annotationKey.getLang()};

            database.delete("annotation", where, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * メタデータの追加。
     *
     * @param annotationKey アノテーションキー
     * @param date メタ情報日時
     * @param metaJson メタ情報JSON
     */
    public synchronized void insertMetaData(@NonNull NTMapAnnotationKey annotationKey, String date, String metaJson) {
        try {
            // Existing meta rows for this language are not removed first, so repeated calls leave
            // several rows for one language.
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("language", annotationKey.getLang());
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
            // Clears tiles for every language; meta rows are untouched.
            database.delete("annotation", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * メタデータの全削除。
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            // Clears metadata for all languages; cached tiles stay.
            database.delete("meta", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * メタデータの削除。
     *
     * @param annotationKey アノテーションキー
     */
    public synchronized void deleteMetaDataDatabase(@NonNull NTMapAnnotationKey annotationKey) {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            final String where = "language = ?";
            // Language-scoped counterpart of deleteAllMetaData.
            final String whereArgs[] = new String[]{annotationKey.getLang()};

            database.delete("meta", where, whereArgs);
        } catch (Exception e) {
        }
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
     * 指定したキーのバイナリデータを返す。
     *
     * @param annotationKey アノテーションキー
     * @param mesh メッシュコード
     * @return バイナリデータ
     */
    public synchronized byte[] findMainData(@NonNull NTMapAnnotationKey annotationKey, String mesh) {
        byte[] data = null;
        Cursor results = null;
        try {
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            // Both values are bound as query arguments rather than concatenated into the SQL.
            results = database.rawQuery("SELECT * FROM annotation WHERE (language=? AND mesh=?)", new String[]{annotationKey.getLang(), mesh});

            int column = results.getColumnIndex("data");
            // Reads only the first matching row and leaves data null when none match.
            while (results.moveToNext()) {
                data = results.getBlob(column);
                break;
            }
            // Runs whether or not a row was found; with no match the UPDATE changes nothing.
            updateTimeStamp(annotationKey, mesh);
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
     * 指定したキーのメタ情報JSONを返す。
     *
     * @param annotationKey アノテーションキー
     * @return メタ情報JSON
     */
    public synchronized String findMetaData(@NonNull NTMapAnnotationKey annotationKey) {
        String metaJson = null;
        Cursor results = null;
        try {
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            // There is no ORDER BY, so with several meta rows for one language the JSON returned
            // is whichever row SQLite yields first.
            results = database.rawQuery("SELECT * FROM meta WHERE (language=?)", new String[]{annotationKey.getLang()});

            int column = results.getColumnIndex("meta_json");
            // Null is returned when the language has no meta row or the column lookup fails.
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
