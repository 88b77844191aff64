/*
 * Caches road-regulation JSON in a local SQLite database. The "main" table holds rows keyed by
 * vehicle parameters plus a mesh, and the "meta" table holds a serial and JSON pair. Each
 * successful lookup through findMainData stamps the matched rows with the current time. Each
 * insert first trims the oldest fifth of "main" once the table holds 3000 rows, so rows read
 * recently outlive stale ones. Public methods synchronize on the provider and catch and drop
 * database exceptions, so a failure shows up as a null result or a write that silently did not
 * happen.
 */
package com.sysazo.components.map3.options.access.loader.online.roadregulation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;

public class NTRoadRegulationProvider {

    /**
     * Shared by update, delete and find; its nine placeholders must be bound in this exact order,
     * with the dangerous-goods flag given as 1 or 0 and the mesh last.
     */
    private static final String MAIN_WHERE_CLAUSE = " WHERE car_type=? AND toll_type=? AND length=? AND width=? AND height=? AND weight=? AND max_road=? AND has_dangerous_goods=? AND mesh=?";

    /**
     * With this limit, the check before an insert removes 3000 / 5 = 600 rows.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 3000;

    private NTRoadRegulationDatabase mOpenHelper;

    public NTRoadRegulationProvider(Context context) {
        mOpenHelper = new NTRoadRegulationDatabase(context);
    }

    /**
     * Runs before every main insert, outside any try of its own, so a failure here reaches
     * insertMainData's catch and the insert is skipped; at 3000 rows it deletes 600, leaving 2400,
     * and the new row makes 2401.
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase database = mOpenHelper.getReadableDatabase();
        long recordNum = DatabaseUtils.queryNumEntries(database, "main");
        if (recordNum >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(MAIN_TABLE_RECORD_MAX / 5);
        }
    }

    private void deleteMainData(final int deleteSize) {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            // The subquery orders by timestamp ascending, so the LIMIT picks the deleteSize oldest
            // rows; the limit is bound as a string argument.
            database.delete("main",
                    "main._id IN (" +
                            "SELECT _id" +
                            " FROM main" +
                            " ORDER BY timestamp" +
                            " LIMIT ?" +
                            ");", new String[] { deleteSize + "" });
        } catch (Exception e) {
        }
    }

    /**
     * Sets the timestamp of every row matching the key and mesh to SQLite's CURRENT_TIMESTAMP,
     * which keeps recently read rows out of the oldest-first trim; when nothing matches it changes
     * nothing.
     */
    private void updateTimeStamp(@NonNull final NTRoadRegulationKey key, final String mesh) {
        final String sql =
                "UPDATE main" +
                        " SET timestamp=CURRENT_TIMESTAMP" +
                        MAIN_WHERE_CLAUSE;
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.execSQL(sql, new Object[] {
                    key.getVehicleParam().getCarType(),
                    key.getVehicleParam().getTollType(),
                    key.getVehicleParam().getLength(),
                    key.getVehicleParam().getWidth(),
                    key.getVehicleParam().getHeight(),
                    key.getVehicleParam().getWeight(),
                    key.getVehicleParam().getMaxLoad(),
                    key.getVehicleParam().hasDangerousGoods() ? 1 : 0,
                    mesh
            });
        } catch (Exception e) {
        }
    }

    /**
     * MainテーブルからすべてのDataを削除する
     */
    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.delete("main", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * MetaテーブルからすべてのDataを削除する
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.delete("meta", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Mainデータの削除
     */
    public synchronized void deleteMainDataDatabase(@NonNull final NTRoadRegulationKey key, final String mesh) {
        // Removes only the rows whose nine key columns all equal the given key and mesh; other
        // meshes for the same vehicle stay.
        String sql =
                "DELETE FROM main" +
                        MAIN_WHERE_CLAUSE;
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.execSQL(sql, new Object[] {
                    key.getVehicleParam().getCarType(),
                    key.getVehicleParam().getTollType(),
                    key.getVehicleParam().getLength(),
                    key.getVehicleParam().getWidth(),
                    key.getVehicleParam().getHeight(),
                    key.getVehicleParam().getWeight(),
                    key.getVehicleParam().getMaxLoad(),
                    key.getVehicleParam().hasDangerousGoods() ? 1 : 0,
                    mesh
            });
        } catch (Exception e) {
        }
    }

    /**
     * Metaデータの削除
     */
    public synchronized void deleteMetaDataDatabase() {
        // Used by insertMetaData to empty the meta table before it writes a new row.
        deleteAllMetaData();
    }

    /**
     * データベースを破棄する。
     */
    public synchronized void destroy() {
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            database.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the data column of the first matching row, or null when no row matches or the query
     * fails.
     */
    public synchronized String findMainData(@NonNull final NTRoadRegulationKey key, final String mesh) {
        String json = null;
        Cursor cursor = null;
        try {
            String sql =
                    "SELECT * FROM main" +
                            MAIN_WHERE_CLAUSE;
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            // rawQuery accepts only string arguments, so each numeric field and the 1 or 0 flag is
            // converted with String.valueOf.
            cursor = database.rawQuery(sql, new String[] {
                    String.valueOf(key.getVehicleParam().getCarType()),
                    String.valueOf(key.getVehicleParam().getTollType()),
                    String.valueOf(key.getVehicleParam().getLength()),
                    String.valueOf(key.getVehicleParam().getWidth()),
                    String.valueOf(key.getVehicleParam().getHeight()),
                    String.valueOf(key.getVehicleParam().getWeight()),
                    String.valueOf(key.getVehicleParam().getMaxLoad()),
                    String.valueOf(key.getVehicleParam().hasDangerousGoods() ? 1 : 0),
                    mesh
            });

            int dataColumnIndex = cursor.getColumnIndex("data");
            // Only the first row is read; the break leaves any further matches untouched.
            while (cursor.moveToNext()) {
                json = cursor.getString(dataColumnIndex);
                break;
            }
            // Reached only after the query succeeds, and runs whether or not a row was found.
            updateTimeStamp(key, mesh);

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return json;
    }

    /**
     * Returns meta_json from the first row of meta, or null when the table is empty or the query
     * fails.
     */
    public synchronized String findMetaData() {
        String json = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM meta";
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            cursor = database.rawQuery(sql, null);

            int metaColumnIndex = cursor.getColumnIndex("meta_json");
            while (cursor.moveToNext()) {
                json = cursor.getString(metaColumnIndex);
                break;
            }
        } catch (Exception e) {
            // The finally block still closes the cursor before this null is returned.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return json;
    }

    /**
     * Mainデータの挿入
     */
    public synchronized void insertMainData(@NonNull final NTRoadRegulationKey key, final String mesh, final String data) {
        try {
            // Trimming happens before the new row is written, so the row just inserted can never
            // be among those removed.
            checkMainTableRecordSize();
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("car_type", key.getVehicleParam().getCarType());
            contentValues.put("toll_type", key.getVehicleParam().getTollType());
            contentValues.put("length", key.getVehicleParam().getLength());
            contentValues.put("width", key.getVehicleParam().getWidth());
            contentValues.put("height", key.getVehicleParam().getHeight());
            contentValues.put("weight", key.getVehicleParam().getWeight());
            // The max-load value goes into the column named max_road, the same column
            // MAIN_WHERE_CLAUSE matches against.
            contentValues.put("max_road", key.getVehicleParam().getMaxLoad());
            contentValues.put("has_dangerous_goods", key.getVehicleParam().hasDangerousGoods());
            contentValues.put("mesh", mesh);
            contentValues.put("data", data);
            database.insert("main", null, contentValues);
        } catch (Exception e) {
        }
    }

    /**
     * Metaデータの挿入
     */
    public synchronized void insertMetaData(String serial, String json) {
        try {
            // Clearing first leaves at most the one row written below, which is the row
            // findMetaData then reads.
            deleteMetaDataDatabase();
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("serial", serial);
            contentValues.put("meta_json", json);
            database.insert("meta", null, contentValues);
        } catch (Exception e) {
        }
    }

}
