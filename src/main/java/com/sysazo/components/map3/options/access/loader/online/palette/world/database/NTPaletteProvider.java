/*
 * Stores palette metadata and palette data in a local SQLite database opened through
 * NTPaletteDatabase. The "meta" table holds one JSON text row, replaced wholesale on insert. The
 * "main" table holds data blobs keyed by density, language, name and region with a serial. Every
 * public method is synchronized on the provider, and most swallow exceptions, so a failed write is
 * silent and a failed read returns null.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.world.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

/**
 * DBからデータを取得するProviderクラス。
 */
public class NTPaletteProvider {

    //Database openHelper
    private NTPaletteDatabase mOpenHelper;

    /**
     * コンテキストを持つコンストラクタ。
     * @param context コンテキスト
     */
    public NTPaletteProvider(Context context) {
        mOpenHelper = new NTPaletteDatabase(context);
    }

    /**
     * 破棄<br>
     * データベースを閉じる。
     */
    public synchronized void destroy() {
        try {
            // getWritableDatabase is called only to obtain the database object that is then
            // closed; any error is ignored.
            SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
            writableDatabase.close();
        } catch (Exception e) {
        }
    }

    /**
     * Metaデータの挿入<br>
     * 既存のMetaデータを全削除してから挿入する
     *
     * @param metaJsonData 最新のMetaデータ.
     */
    public synchronized void insertMetaData(@NonNull String metaJsonData) {
        // Clearing the table first keeps at most one meta row, which findMetaData relies on by
        // reading only the first row.
        deleteAllMetaData();
        try {
            SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
            ContentValues value = new ContentValues();
            value.put("meta_json", metaJsonData);
            writableDatabase.insert("meta", null, value);
        } catch (Exception e) {
        }
    }

    /**
       * Metaデータの取得<br>
       */
    public synchronized String findMetaData() {
        // Returns null when the table is empty or the read fails, because both paths leave
        // jsonData unset.
        String jsonData = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = mOpenHelper.getReadableDatabase();
            String rawQuery = "SELECT * FROM " + "meta";
            cursor = readableDatabase.rawQuery(rawQuery, null);
            //取得するデータ
            int dataIndex = cursor.getColumnIndex("meta_json");

            // Only the first row is read; with the meta table cleared on each insert there should
            // be at most one.
            if (cursor.moveToNext()) {
                jsonData = cursor.getString(dataIndex);
            }
        } catch (Exception e) {
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return jsonData;
    }

    /**
     * Mainデータの挿入
     * @param documentKey 挿入するドキュメントのキー
     * @param regionDbKey 挿入するパレットのリージョンキー
     * @param mainData　挿入するパレットのデータ。
     * @param serial 挿入するパレットのシリアル
     */
    public synchronized void insertMainData(NTPaletteKey documentKey, String regionDbKey, byte[] mainData, String serial) {
        // The deletion before the insert matches lang, name and region but not density, so
        // inserting one density replaces rows of other densities for the same key and region.
        try {
            // 同じドキュメントキーの物を登録する前に古いものを削除する。
            deleteMainDataByRegion(documentKey, regionDbKey);

            SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
            ContentValues value = new ContentValues();
            value.put("serial", serial);
            // Density is stored as text from String.valueOf(float), for example 2.0f becomes
            // "2.0"; findMainData formats it the same way, so the two must stay in step to match.
            value.put("density", String.valueOf(documentKey.getDensity()));
            value.put("lang", documentKey.getLang());
            value.put("region", regionDbKey);
            value.put("name", documentKey.getName());
            value.put("data", mainData);
            writableDatabase.insert("main", null, value);
        } catch (Exception e) {
        }
    }

    /**
     * Mainデータを検索します<br>
     * @param key 検索するドキュメントキー<br>
     * @param region 検索するリージョン。<br>
     * @return ドキュメントキーに該当するバイトデータを返します。<br>
     */
    public synchronized byte[] findMainData(NTPaletteKey key, NTMapRegion region) {
        byte[] mainData = null;
        Cursor cursor = null;
        try {
            //main_table select
            String selection = "(" + "density" + "=? AND "
                    + "lang" + "=? AND "
                    + "name" + "=? AND "
                    + "region" + "=?)";
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            // Arguments bind to the placeholders in order: density, lang, name, region.
            String[] selections = new String[]{
                    String.valueOf(key.getDensity()),
                    key.getLang(),
                    key.getName(),
                    region.getRegion(),
            };
            String rawQuery = "SELECT * FROM " + "main" + " WHERE " + selection;
            cursor = database.rawQuery(rawQuery,selections);
            //取得するデータ
            int dataIndex = cursor.getColumnIndex("data");

            // When several rows match, only the first blob is returned; no match leaves the result
            // null.
            if (cursor.moveToNext()) {
                mainData = cursor.getBlob(dataIndex);
            }
        } catch (Exception e) {
            // Any failure closes the cursor and returns null, which callers cannot tell apart from
            // "no data found".
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // On success the cursor is closed here rather than in a finally block.
        cursor.close();
        return mainData;
    }

    /**
     * Mainデータの削除<br>
     * @param region 削除するパレットのリージョン<br>
     * @param paletteName 削除するパレットの名称<br>
     * @param lang 削除するパレットの言語<br>
     */
    public synchronized void deleteMainDataDatabase(@NonNull String region, @NonNull String paletteName, @NonNull String lang) {

        try {
            // Removes the rows for one language of a palette in a region, across all densities.
            SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
            String whereClause = "lang" + " =? AND "
                    + "name" + " = ? AND "
                    + "region" + " = ?";
            String[] whereArgs = new String[]{
                    lang,
                    paletteName,
                    region
            };
            writableDatabase.delete("main", whereClause, whereArgs);
        } catch (Exception e) {
        }
    }

    public synchronized void deleteMainDataDatabaseByRegionAndName(@NonNull String region, @NonNull String paletteName) {
        // Omits the language condition, so every language and density of the named palette in the
        // region is deleted.
        try {
            SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
            String whereClause = "name" + " = ? AND "
                    + "region" + " = ?";
            String[] whereArgs = new String[]{
                    paletteName,
                    region
            };
            writableDatabase.delete("main", whereClause, whereArgs);
        } catch (Exception e) {
        }
    }


    /**
     * Mainデータの削除<br>
     * @param key ドキュメントキー<br>
     * @param region 削除するパレットのリージョン。
     */
    public synchronized void deleteMainDataByRegion(@NonNull NTPaletteKey key, @NonNull String region) {
        try {
            // Uses the key's language and name only; density in the key is not part of the match.
            SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
            String whereClause = "lang" + " = ? AND "
                    + "name" + " = ? AND "
                    + "region" + " = ?";
            String[] whereArgs = new String[]{
                    key.getLang(),
                    key.getName(),
                    region
            };
            writableDatabase.delete("main", whereClause, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * パレット未設定としてinsertしたデータを削除します<br>
     * @param documentKey ドキュメントキー
     */
    public synchronized void deleteEmptyMainData(@NonNull NTPaletteKey documentKey) {
        // Targets rows inserted with the empty region value of NTMapRegion; unlike the other
        // methods there is no try block, so exceptions from opening or deleting reach the caller.
        SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
        String whereClause = "lang" + " = ? AND "
                + "name" + " = ? AND "
                + "region" + " = ?";
        String[] whereArgs = new String[]{
                documentKey.getLang(),
                documentKey.getName(),
                NTMapRegion.createEmptyRegion().getRegion()
        };
        writableDatabase.delete("main", whereClause, whereArgs);
    }

    /**
     * Mainデータの全削除
     */
    public synchronized void deleteAllMainData() {
        try {
            // A null where clause deletes every row of the main table.
            SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
            writableDatabase.delete("main", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Metaデータの全削除
     */
    public synchronized void deleteAllMetaData() {
        try {
            // A null where clause deletes every row of the meta table; insertMetaData calls this
            // before each insert.
            SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
            writableDatabase.delete("meta", null, null);
        } catch (Exception e) {
        }
    }
}
