/*
 * Room migration that extends transfer_alarm_setting and adds a second alarm table for
 * location-based alarms. The ALTER statements need transfer_alarm_setting to exist, so this
 * migration must run after the one that creates it. SQLite rejects ADD COLUMN for a name that
 * already exists, so the migration cannot run twice on one database.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LocationEvtaTecTableMigration extends Migration {
    public LocationEvtaTecTableMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // Each added column is nullable with DEFAULT NULL, so rows that already exist get NULL in
        // all three.
        supportSQLiteDatabase.execSQL("ALTER TABLE `transfer_alarm_setting` ADD COLUMN `mobilityType` TEXT DEFAULT NULL");
        supportSQLiteDatabase.execSQL("ALTER TABLE `transfer_alarm_setting` ADD COLUMN `lineLabelType` TEXT DEFAULT NULL");
        supportSQLiteDatabase.execSQL("ALTER TABLE `transfer_alarm_setting` ADD COLUMN `lineColor` INTEGER DEFAULT NULL");
        // The new table repeats the route fields and adds required get-off station fields and
        // geofenceRadiusMeter; the oneBeforeGetOff columns are nullable. Room checks the result
        // against the entity schema, so these definitions must match it.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `location_transfer_alarm_setting` (" +
                "`routeSearchRequest` TEXT NOT NULL, " +
                "`routeIndex` INTEGER NOT NULL, " +
                "`mobilityType` TEXT, " +
                "`lineLabelType` TEXT, " +
                "`lineColor` INTEGER, " +
                "`transportName` TEXT, " +
                "`basis` TEXT NOT NULL, " +
                "`baseTime` TEXT NOT NULL, " +
                "`slideRouteSearchType` TEXT, " +
                "`slideRouteSearchConditionStr` TEXT, " +
                "`getOffStationNodeId` TEXT NOT NULL, " +
                "`getOffStationName` TEXT NOT NULL, " +
                "`getOffStationCoordinate` TEXT NOT NULL, " +
                "`oneBeforeGetOffStationNodeId` TEXT, " +
                "`oneBeforeGetOffStationName` TEXT, " +
                "`oneBeforeGetOffStationCoordinate` TEXT, " +
                "`geofenceRadiusMeter` INTEGER NOT NULL, " +
                "`alarmKey` TEXT NOT NULL, " +
                "PRIMARY KEY(`alarmKey`))");
    }
}
