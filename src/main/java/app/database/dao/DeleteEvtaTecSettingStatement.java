/*
 * Room shared statement deleting transfer_alarm_setting rows that match both routeSearchRequest
 * and routeIndex; callers bind the request first, then the index.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEvtaTecSettingStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "delete from transfer_alarm_setting where routeSearchRequest = ? and routeIndex = ?";
    }

    public DeleteEvtaTecSettingStatement(RoomDatabase database) {
        super(database);
    }
}
