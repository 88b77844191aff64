/*
 * Room migration for the version pair given at construction that creates the
 * transfer_alarm_setting table, keyed by alarmKey.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class EvtaTecTableMigration extends Migration {
    public EvtaTecTableMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        // IF NOT EXISTS makes this a no-op when the table already exists, even with other columns;
        // only transportName, duration and the two slideRouteSearch columns accept null.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `transfer_alarm_setting` (`routeSearchRequest` TEXT NOT NULL, `routeIndex` INTEGER NOT NULL, `poiName` TEXT NOT NULL, `transportName` TEXT, `basis` TEXT NOT NULL, `baseTime` TEXT NOT NULL, `duration` INTEGER, `slideRouteSearchType` TEXT, `slideRouteSearchConditionStr` TEXT, `settingTime` TEXT NOT NULL, `alarmKey` TEXT NOT NULL, PRIMARY KEY(`alarmKey`))");
    }
}
