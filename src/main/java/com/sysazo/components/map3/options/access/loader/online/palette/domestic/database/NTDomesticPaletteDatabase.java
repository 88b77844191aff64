/*
 * Opens domestic_palette.db and defines its one table, where each row holds a palette's data blob
 * next to the density, language and name that NTDomesticPaletteProvider matches on.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.domestic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * NTDomesticPaletteProvider用のSQLiteDatabase. Any version change drops the cache.
 */
public class NTDomesticPaletteDatabase extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String DATABASE_NAME = "domestic_palette.db";

    public NTDomesticPaletteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no timestamp column; rows are found by density, lang and name alone.
        db.execSQL("CREATE TABLE main (" +
                "_id INTEGER PRIMARY KEY," +
                "density," +
                "lang," +
                "name," +
                "data" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS main");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reusing onUpgrade means a lower version also rebuilds the table, instead of the
        // SQLiteOpenHelper default of refusing to downgrade.
        onUpgrade(db, oldVersion, newVersion);
    }
}
