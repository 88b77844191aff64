package com.sysazo.components.map3.options.access.loader.online.annotation.world.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * NTMapAnnotationProvider用のSQLiteDatabase.<br>
 * The tables hold what the provider writes and reads; the columns carry no declared type, so each
 * value is kept as it was written. Any version change drops the cache.
 */
public class NTMapAnnotationDatabase extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String DATABASE_NAME = "map_annotation.db";

    public NTMapAnnotationDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE annotation (" +
                "_id INTEGER PRIMARY KEY," +
                "timestamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL," +
                "language," +
                "mesh," +
                "region," +
                "data" +
                ")");
        db.execSQL("CREATE TABLE meta (" +
                "_id INTEGER PRIMARY KEY," +
                "language," +
                "region," +
                "identifier," +
                "meta_json" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS annotation");
        db.execSQL("DROP TABLE IF EXISTS meta");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
