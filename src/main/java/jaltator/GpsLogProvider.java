/*
 * Exposes the GPS log SQLite database through an Android content provider and defines its two
 * tables. headerSchema and dataSchema build CREATE statements through TableSchema. DatabaseHelper
 * runs both in one transaction when the file is first created and rebuilds the data table on an
 * upgrade. getDbHelper opens jaltator_components.db lazily at schema version 2, and onCreate
 * adjusts the static authority that contentUri reads.
 */
package jaltator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import schema.TableSchema;

/**
 * Content provider over jaltator_components.db, which holds the gps_log_header_t and gps_log_data_t
 * tables.
 */
public final class GpsLogProvider extends ContentProvider {
    /**
     * Null until getDbHelper first runs; every later call returns this same instance.
     */
    public DatabaseHelper dbHelper;
    /**
     * Static, so it is shared across instances; contentUri returns null for as long as it is null.
     */
    public static String authority;

    /**
     * Returns null for every URI, so no MIME type is reported.
     */
    public final String getType(Uri uri) {
        return null;
    }

    public static Uri contentUri() {
        if (authority == null) {
            Log.w(GpsLogProvider.class.getSimpleName(), "The content provider doesn't exist.");
            return null;
        } else {
            return Uri.parse("content://" + authority);
        }
    }

    /**
     * Ten columns in this order; only start_time_stamp passes true as the third ColumnSpec
     * argument, whose meaning TableSchema defines.
     */
    public static String headerSchema() {
        return TableSchema.build("gps_log_header_t", new TableSchema.ColumnSpec[]{
                new TableSchema.ColumnSpec("version", Integer.TYPE, false),
                new TableSchema.ColumnSpec("uniq_id", Integer.TYPE, false),
                new TableSchema.ColumnSpec("interval_time", Integer.TYPE, false),
                new TableSchema.ColumnSpec("interval_dis", Integer.TYPE, false),
                new TableSchema.ColumnSpec("start_time_stamp", Long.TYPE, true),
                new TableSchema.ColumnSpec("datum", Byte.TYPE, false),
                new TableSchema.ColumnSpec("device_type", Byte.TYPE, false),
                new TableSchema.ColumnSpec("post_number", Integer.TYPE, false),
                new TableSchema.ColumnSpec("log_type", Short.TYPE, false),
                new TableSchema.ColumnSpec("reserve", byte[].class, false)
        });
    }

    /**
     * The first 25 column names must stay in step with the list copied in
     * DatabaseHelper.onUpgrade; unix_time, the 26th, is the one the upgrade sets itself.
     */
    public static String dataSchema() {
        // The array length must equal the number of assignments below; adding a column means
        // raising 26, or TableSchema.build receives a null slot or the assignment overflows.
        TableSchema.ColumnSpec colSpecArr[] = new TableSchema.ColumnSpec[26];
        colSpecArr[0] = new TableSchema.ColumnSpec("id", Integer.TYPE, true);
        colSpecArr[1] = new TableSchema.ColumnSpec("start_time_stamp", Long.TYPE, true);
        colSpecArr[2] = new TableSchema.ColumnSpec("time", Integer.TYPE, true);
        colSpecArr[3] = new TableSchema.ColumnSpec("lon", Integer.TYPE, false);
        colSpecArr[4] = new TableSchema.ColumnSpec("lat", Integer.TYPE, false);
        colSpecArr[5] = new TableSchema.ColumnSpec("altitude", Integer.TYPE, false);
        colSpecArr[6] = new TableSchema.ColumnSpec("route_match_type", Short.TYPE, false);
        colSpecArr[7] = new TableSchema.ColumnSpec("accuracy", Byte.TYPE, false);
        colSpecArr[8] = new TableSchema.ColumnSpec("rssi", Byte.TYPE, false);
        colSpecArr[9] = new TableSchema.ColumnSpec("sensor_lon", Integer.TYPE, false);
        colSpecArr[10] = new TableSchema.ColumnSpec("sensor_lat", Integer.TYPE, false);
        colSpecArr[11] = new TableSchema.ColumnSpec("position_type", Short.TYPE, false);
        colSpecArr[12] = new TableSchema.ColumnSpec("road_type", Short.TYPE, false);
        colSpecArr[13] = new TableSchema.ColumnSpec("distance", Short.TYPE, false);
        colSpecArr[14] = new TableSchema.ColumnSpec("direction", Short.TYPE, false);
        colSpecArr[15] = new TableSchema.ColumnSpec("position_error", Long.TYPE, false);
        colSpecArr[16] = new TableSchema.ColumnSpec("mf_provider", byte[].class, false);
        colSpecArr[17] = new TableSchema.ColumnSpec("mf_update_month", Short.TYPE, false);
        colSpecArr[18] = new TableSchema.ColumnSpec("mf_release_number", Byte.TYPE, false);
        colSpecArr[19] = new TableSchema.ColumnSpec("mf_convert_number", Byte.TYPE, false);
        colSpecArr[20] = new TableSchema.ColumnSpec("m_binary_mesh_code", Long.TYPE, false);
        colSpecArr[21] = new TableSchema.ColumnSpec("m_link_id", Long.TYPE, false);
        colSpecArr[22] = new TableSchema.ColumnSpec("route_uniq_id", byte[].class, false);
        colSpecArr[23] = new TableSchema.ColumnSpec("reroute_cause", Byte.TYPE, false);
        colSpecArr[24] = new TableSchema.ColumnSpec("route_search_device", Byte.TYPE, false);
        colSpecArr[25] = new TableSchema.ColumnSpec("unix_time", Integer.TYPE, false);
        String build = TableSchema.build("gps_log_data_t",
                colSpecArr
        );
        return build;
    }

    /**
     * Creating the helper does not open the file; SQLiteOpenHelper runs onCreate or onUpgrade on
     * the first getReadableDatabase or getWritableDatabase call by comparing the stored version
     * with 2.
     */
    public final DatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(getContext(), "jaltator_components.db", null, 2);
        }
        return dbHelper;
    }

    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        getDbHelper().getWritableDatabase();
        throw null;
    }

    public final Uri insert(Uri uri, ContentValues values) {
        getDbHelper().getWritableDatabase();
        throw null;
    }

    public final boolean onCreate() {
        // Concatenates the package name in front of the current value of the static authority
        // field.
        authority = getContext().getPackageName() + authority;
        throw null;
    }

    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        getDbHelper().getReadableDatabase();
        throw null;
    }

    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        getDbHelper().getWritableDatabase();
        throw null;
    }

    public static final class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Both tables are created in one transaction: if either statement throws,
         * setTransactionSuccessful is skipped and endTransaction in finally rolls back, leaving
         * neither table.
         */
        public final void onCreate(SQLiteDatabase database) {
            database.beginTransaction();
            try {
                database.execSQL(GpsLogProvider.headerSchema());
                database.execSQL(GpsLogProvider.dataSchema());
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

        // Recreates gps_log_data_t with the current schema, copies the old columns over and zeroes unix_time.
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Does nothing when the database is null or the version does not increase.
            if (database != null && oldVersion < newVersion) {
                database.beginTransaction();
                try {
                    // Renaming first keeps the old rows while the new table takes the original
                    // name.
                    database.execSQL("ALTER TABLE gps_log_data_t RENAME TO tmp_gps_log_data_t;");
                    database.execSQL(GpsLogProvider.dataSchema());
                    // Every data column except unix_time, in dataSchema order, i.e. the columns
                    // both the old and new tables are expected to share.
                    String join = TextUtils.join(",", new String[]{"id", "start_time_stamp", "time", "lon", "lat", "altitude", "route_match_type", "accuracy", "rssi", "sensor_lon", "sensor_lat", "position_type", "road_type", "distance", "direction", "position_error", "mf_provider", "mf_update_month", "mf_release_number", "mf_convert_number", "m_binary_mesh_code", "m_link_id", "route_uniq_id", "reroute_cause", "route_search_device"});
                    // Naming the columns on both sides lines values up by name rather than by
                    // table position, so the new table may differ in column order or extra
                    // columns.
                    database.execSQL("INSERT INTO gps_log_data_t(" + join + ") SELECT " + join + " FROM tmp_gps_log_data_t;");
                    // Rows copied from the old table get unix_time 0 rather than leaving the
                    // column unset.
                    database.execSQL("UPDATE gps_log_data_t SET unix_time = '0';");
                    database.execSQL("DROP TABLE tmp_gps_log_data_t;");
                    database.setTransactionSuccessful();
                } catch (SQLiteException e) {
                } catch (Throwable th) {
                    // Any throwable other than SQLiteException ends the transaction without it
                    // being marked successful, rolling back, and is rethrown.
                    database.endTransaction();
                    throw th;
                }
                // Reached after success or after a caught SQLiteException; in the second case
                // setTransactionSuccessful was skipped, so this rolls back the rename and rebuild
                // and the old table stays as it was.
                database.endTransaction();
                return;
            }
        }

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }
    }
}
