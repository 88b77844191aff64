/*
 * Creates and resets the SQLite cache for bus-route data: a main table of per-mesh rows tagged
 * with a course type and a post time, and a meta table holding a serial and the meta JSON. Table
 * names come from QueryParam and column names from the provider's column interfaces, so the schema
 * and the provider's queries share one set of constants.
 */
package com.sysazo.components.map3.options.access.loader.online.busroute.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * NTBusRouteProvider用のSQLiteDatabase.<br>
 * The columns are the provider's MainTableColumns and MetaTableColumns; they carry no declared
 * type, so each value is kept as it was written. Any version change drops the cache.
 */
public class NTBusRouteDatabase extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the database file each time it is
     * opened.
     */
    private static final int DB_VERSION = 1;
    private static final String DATABASE_NAME = "bus_route.db";

    /**
     * テーブル名
     */
    public interface QueryParam {
        /**
         * onCreate and onUpgrade both read these, so the tables dropped are always the ones
         * created.
         */
        String MAIN_TABLE = "main";
        String META_TABLE = "meta";
    }

    public NTBusRouteDatabase(Context context) {
        // A null cursor factory gives the default cursor.
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The ID column is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns it when
        // an insert leaves it out; the post time is likewise filled with the insert time.
        db.execSQL("CREATE TABLE " + QueryParam.MAIN_TABLE + " (" +
                NTBusRouteProvider.MainTableColumns.ID + " INTEGER PRIMARY KEY," +
                NTBusRouteProvider.MainTableColumns.COLUMN_POST_TIME + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL," +
                NTBusRouteProvider.MainTableColumns.COLUMN_COURSE_TYPE + "," +
                NTBusRouteProvider.MainTableColumns.COLUMN_MESH + "," +
                NTBusRouteProvider.MainTableColumns.COLUMN_DATA +
                ")");
        db.execSQL("CREATE TABLE " + QueryParam.META_TABLE + " (" +
                NTBusRouteProvider.MetaTableColumns.ID + " INTEGER PRIMARY KEY," +
                NTBusRouteProvider.MetaTableColumns.COLUMN_SERIAL + "," +
                NTBusRouteProvider.MetaTableColumns.COLUMN_META_JSON +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drop from failing when a table was never created.
        db.execSQL("DROP TABLE IF EXISTS " + QueryParam.MAIN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + QueryParam.META_TABLE);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The default SQLiteOpenHelper downgrade throws; routing to onUpgrade clears and rebuilds
        // the cache instead.
        onUpgrade(db, oldVersion, newVersion);
    }
}
