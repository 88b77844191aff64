/*
 * Deletes an alarm setting by its alarmKey: Room's handle call runs bind on the entity and then
 * the DELETE, and returns how many rows were removed.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.LocationEvtaTecSettingEntity;

public final class AlarmSettingDeletionAdapter extends EntityDeletionOrUpdateAdapter<LocationEvtaTecSettingEntity> {

    public AlarmSettingDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        return "DELETE FROM `location_transfer_alarm_setting` WHERE `alarmKey` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull LocationEvtaTecSettingEntity entity) {
        // A null key is bound as SQL NULL, and since `alarmKey` = NULL is never true in SQL, such
        // an entity removes no row.
        if (entity.getAlarmKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getAlarmKey());
        }
    }
}
