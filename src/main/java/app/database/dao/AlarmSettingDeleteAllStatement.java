/*
 * Reusable compiled statement that removes every row of location_transfer_alarm_setting; callers
 * acquire it, execute it and release it back.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AlarmSettingDeleteAllStatement extends SharedSQLiteStatement {

    public AlarmSettingDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        return "delete from location_transfer_alarm_setting";
    }
}
