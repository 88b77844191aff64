/*
 * Stores and looks up palette blobs in the table of NTDomesticPaletteDatabase, matching rows on
 * density, language and name. Every public method is synchronized on the provider, so an insert's
 * delete-then-insert pair never interleaves with a lookup or a full delete made through the same
 * instance.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.domestic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

/**
 * 国内パレットのDBからデータを取得するProviderクラス. One row per palette key (density, language,
 * name); errors are swallowed, so a failed read gives null.
 */
public class NTDomesticPaletteProvider {

    /**
     * The placeholders are filled in the order keyArgs returns them: density, then lang, then
     * name.
     */
    private static final String WHERE_KEY = "density=? AND lang=? AND name=?";

    private final NTDomesticPaletteDatabase mOpenHelper;

    public NTDomesticPaletteProvider(Context context) {
        mOpenHelper = new NTDomesticPaletteDatabase(context);
    }

    /**
     * 破棄<br>
     * データベースを閉じる。
     */
    public synchronized void destroy() {
        try {
            mOpenHelper.close();
        } catch (Exception e) {
        }
    }

    private static String[] keyArgs(NTPaletteKey key) {
        // Density is kept as the text of the float, e.g. "2.0".
        return new String[]{String.valueOf(key.getDensity()), key.getLang(), key.getName()};
    }

    /**
     * Mainデータの挿入(同じキーの古いデータは置き換える)
     */
    public synchronized void insertMainData(NTPaletteKey key, byte[] mainData) {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            // Removing existing rows first keeps one row per key; an exception after this delete
            // leaves the key with no row, and findMainData then gives null.
            database.delete("main", WHERE_KEY, keyArgs(key));
            ContentValues value = new ContentValues();
            // Stored through the same String.valueOf that keyArgs uses, so the text written equals
            // the text later matched.
            value.put("density", String.valueOf(key.getDensity()));
            value.put("lang", key.getLang());
            value.put("name", key.getName());
            value.put("data", mainData);
            database.insert("main", null, value);
        } catch (Exception e) {
        }
    }

    /**
     * Mainデータを検索します
     *
     * @return キーに該当するデータ(なければnull)
     */
    public synchronized byte[] findMainData(NTPaletteKey key) {
        byte[] mainData = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            cursor = database.query("main", new String[]{"data"}, WHERE_KEY, keyArgs(key), null, null, null);
            // Only the first matching row is read; with no match moveToNext is false and null is
            // returned.
            if (cursor.moveToNext()) {
                mainData = cursor.getBlob(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mainData;
    }

    /**
     * Mainデータの全削除
     */
    public synchronized void deleteAllMainData() {
        try {
            // A null where clause deletes every row.
            mOpenHelper.getWritableDatabase().delete("main", null, null);
        } catch (Exception e) {
        }
    }
}
