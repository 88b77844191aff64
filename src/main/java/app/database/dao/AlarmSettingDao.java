/*
 * Declares the Room data access contract for the location_transfer_alarm_setting table. Inserts,
 * deletes and one-shot reads are suspend-style methods that take a Continuation, while two Flow
 * queries emit again whenever the table changes.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.database.entity.LocationEvtaTecSettingEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface AlarmSettingDao {
    /**
     * REPLACE means a row that conflicts with an existing one overwrites it, and the Long result
     * is the row id Room reports.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(LocationEvtaTecSettingEntity entity, Continuation<? super Long> continuation);

    @Query("delete from location_transfer_alarm_setting")
    Object deleteAll(Continuation<? super Integer> continuation);

    @Query("select * from location_transfer_alarm_setting")
    Flow<List<LocationEvtaTecSettingEntity>> getAllFlow();

    @Query("select * from location_transfer_alarm_setting")
    Object getAll(Continuation<? super List<LocationEvtaTecSettingEntity>> continuation);

    @Query("select * from location_transfer_alarm_setting where alarmKey = :alarmKey")
    Object getByAlarmKey(String alarmKey, Continuation<? super LocationEvtaTecSettingEntity> continuation);

    /**
     * Emits true while at least one row exists and false on an empty table.
     */
    @Query("select exists (select * from location_transfer_alarm_setting)")
    Flow<Boolean> hasAlarmSettings();

    @Delete
    Object delete(LocationEvtaTecSettingEntity entity, Continuation<? super Integer> continuation);
}
