/*
 * Room deletion adapter that deletes transfer_alarm_setting rows by alarmKey, binding the entity's
 * key into the query's single placeholder.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.TimeEvtaTecSettingEntity;

public final class EvtaTecSettingDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `transfer_alarm_setting` WHERE `alarmKey` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Object value) {
        String alarmKey = ((TimeEvtaTecSettingEntity) value).getAlarmKey();
        // A null key binds SQL NULL, and = NULL matches no row, so such an entity deletes nothing
        // and handle reports 0 for it.
        if (alarmKey == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, alarmKey);
        }
    }

    public EvtaTecSettingDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
