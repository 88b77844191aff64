/*
 * Defines the SQLite schema for a local landmark cache. The meta table holds a serial and a JSON
 * text, and the main table holds binary data stored per landmark name with a timestamp. The helper
 * creates both tables on first open. On any version change, up or down, it drops and recreates
 * them, so cached rows do not survive a schema change.
 */
package com.sysazo.components.map3.options.access.loader.online.landmark.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTLandmarkDatabase extends SQLiteOpenHelper {

    public interface Tables {
        String META = "meta";
        String MAIN = "main";
    }

    public interface MetaColumns {
        String SERIAL = "serial";
        String META_JSON = "meta_json";
    }

    public interface MainColumns {
        String LANDMARK_NAME = "landmark_name";
        String DATA = "data";
        String TIMESTAMP = "timestamp";
    }

    /**
     * Combines the meta column names with BaseColumns, so Meta._ID resolves to the standard _id
     * column used as the integer primary key.
     */
    public static class Meta implements MetaColumns, BaseColumns {}

    public static class Main implements MainColumns, BaseColumns {}

    private static final String DATABASE_NAME = "landmark.db";
    private static final int DB_VERSION = 1;

    public NTLandmarkDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.META + " ("
                + Meta._ID + " INTEGER PRIMARY KEY,"
                + Meta.SERIAL + " TEXT NOT NULL,"
                + Meta.META_JSON + " TEXT"
                + ")");
        // The timestamp defaults to CURRENT_TIMESTAMP, so inserts need not set it; the provider
        // orders by this column to choose which rows to evict first.
        db.execSQL("CREATE TABLE " + Tables.MAIN + " ("
                + Main._ID + " INTEGER PRIMARY KEY,"
                + Main.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
                + Main.LANDMARK_NAME + " TEXT,"
                + Main.DATA + " BLOB"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade discards all cached data instead of migrating it, and onCreate then rebuilds the
        // empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(db);
    }
}
