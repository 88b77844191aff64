/*
 * Opens the offline road regulation SQLite file and holds the schema constants that the SQL
 * builder and row readers share. onCreate, onUpgrade and onDowngrade do nothing, so this helper
 * opens the file as it is and never creates or migrates tables. The column names and indexes
 * describe the row layout that the SQL builder selects.
 */
package com.sysazo.components.map3.options.access.loader.offline.roadregulation.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 道路交通規制のデータベース情報.
 */
public class NTOfflineStorageRoadRegulationDatabase extends SQLiteOpenHelper {
    /**
     * Fixed at 1; with empty version callbacks, a change here would not alter the schema.
     */
    private static final int DB_VERSION = 1;
    public static final String DB_FILE_NAME = "road_regulation.db";
    /**
     * The FROM clause of the SQL builder reads from this table.
     */
    public static final String DB_TABLE_NAME = "v_road_regulation_mars";

    public static final String COLUMN_MESH = "mesh";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REGTYPE = "regtype";
    public static final String COLUMN_REGNAME = "regname";
    public static final String COLUMN_CARTYPE = "cartype";
    public static final String COLUMN_HEIGHT = "height";
    public static final String COLUMN_WIDTH = "width";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_LENGTH = "length";
    public static final String COLUMN_MAX_LOAD = "max_load";
    public static final String COLUMN_START_DAY = "startday";
    public static final String COLUMN_END_DAY = "endday";
    public static final String COLUMN_DAYS_OF_WEEK = "daysofweek";
    public static final String COLUMN_START_TIME = "starttime";
    public static final String COLUMN_END_TIME = "endtime";
    public static final String COLUMN_PREV_START_TIME = "prev_starttime";
    public static final String COLUMN_NEXT_END_TIME = "next_endtime";
    public static final String COLUMN_LINES = "lines";
    public static final String COLUMN_ICONS = "icons";

    /**
     * These indexes follow the column order of the SQL builder's SELECT list, mesh at 0 through
     * icons at 18; reordering either one breaks every read by index.
     */
    public static final int COLUMN_INDEX_MESH = 0;
    public static final int COLUMN_INDEX_ID = 1;
    public static final int COLUMN_INDEX_REGTYPE = 2;
    public static final int COLUMN_INDEX_REGNAME = 3;
    public static final int COLUMN_INDEX_CARTYPE = 4;
    public static final int COLUMN_INDEX_HEIGHT = 5;
    public static final int COLUMN_INDEX_WIDTH = 6;
    public static final int COLUMN_INDEX_WEIGHT = 7;
    public static final int COLUMN_INDEX_LENGTH = 8;
    public static final int COLUMN_INDEX_MAX_LOAD = 9;
    public static final int COLUMN_INDEX_START_DAY = 10;
    public static final int COLUMN_INDEX_END_DAY = 11;
    public static final int COLUMN_INDEX_DAYS_OF_WEEK = 12;
    public static final int COLUMN_INDEX_START_TIME = 13;
    public static final int COLUMN_INDEX_END_TIME = 14;
    public static final int COLUMN_INDEX_PREV_START_TIME = 15;
    public static final int COLUMN_INDEX_NEXT_END_TIME = 16;
    public static final int COLUMN_INDEX_LINES = 17;
    public static final int COLUMN_INDEX_ICONS = 18;

    /**
     * The path is passed as the SQLiteOpenHelper database name, and a null factory selects the
     * default cursor factory.
     */
    public NTOfflineStorageRoadRegulationDatabase(final Context context, final String roadRegulationDataPath) {
        super(context, roadRegulationDataPath, null, DB_VERSION);
    }

    /**
     * No tables are created, so a missing or empty file leaves queries against the table failing.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Nothing to do.
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Nothing to do.
    }

    /**
     * Overriding with an empty body replaces SQLiteOpenHelper's default, which throws when the
     * file's version is higher than DB_VERSION.
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Nothing to do.
    }
}
