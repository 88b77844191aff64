/*
 * Reusable compiled statement that deletes the alarm settings matching one route search request
 * and one route index. Callers bind the request to placeholder 1 and the route index to
 * placeholder 2 before executing.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AlarmSettingDeleteByRouteStatement extends SharedSQLiteStatement {

    public AlarmSettingDeleteByRouteStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        return "delete from location_transfer_alarm_setting where routeSearchRequest = ? and routeIndex = ?";
    }
}
