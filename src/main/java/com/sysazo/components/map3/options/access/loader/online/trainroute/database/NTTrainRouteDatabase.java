package com.sysazo.components.map3.options.access.loader.online.trainroute.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * NTTrainRouteProvider用のSQLiteDatabase.<br>
 * The tables hold what the provider writes and reads; the columns carry no declared type, so each
 * value is kept as it was written. Any version change drops the cache.
 */
public class NTTrainRouteDatabase extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String DATABASE_NAME = "train_route.db";

    public NTTrainRouteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE main (" +
                "_id INTEGER PRIMARY KEY," +
                "timestamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL," +
                "mesh," +
                "pbf" +
                ")");
        db.execSQL("CREATE TABLE meta (" +
                "_id INTEGER PRIMARY KEY," +
                "serial," +
                "meta_json" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS main");
        db.execSQL("DROP TABLE IF EXISTS meta");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
