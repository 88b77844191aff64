/*
 * Room shared statement deleting transfer_alarm_setting rows whose settingTime is strictly earlier
 * than the one bound value; a row equal to it is kept.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEvtaTecSettingsBeforeStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "delete from transfer_alarm_setting where settingTime < ?";
    }

    public DeleteEvtaTecSettingsBeforeStatement(RoomDatabase database) {
        super(database);
    }
}
