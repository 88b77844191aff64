/*
 * Room shared statement that deletes every row of transfer_alarm_setting; Room compiles the SQL
 * from createQuery and reuses it across calls.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllEvtaTecSettingsStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "delete from transfer_alarm_setting";
    }

    public DeleteAllEvtaTecSettingsStatement(RoomDatabase database) {
        super(database);
    }
}
