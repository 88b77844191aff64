/*
 * Declares Room access to the transfer_alarm_setting table: one-shot suspend reads and writes,
 * plus two Flows that re-run their query when the table changes.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.database.entity.TimeEvtaTecSettingEntity;

import java.time.LocalDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface EvtaTecSettingDao {
    /**
     * Emits a single boolean, true while the table holds at least one row.
     */
    @Query("select exists (select * from transfer_alarm_setting)")
    Flow<Boolean> observeExists();

    @Query("select * from transfer_alarm_setting")
    Object getAll(Continuation<? super List<TimeEvtaTecSettingEntity>> continuation);

    @Insert(onConflict = 1/* OnConflictStrategy.REPLACE */)
    Object insertSetting(TimeEvtaTecSettingEntity entity, Continuation<? super Unit> continuation);

    @Delete
    Object deleteSetting(TimeEvtaTecSettingEntity entity, Continuation<? super Unit> continuation);

    @Query("delete from transfer_alarm_setting")
    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Returns one entity; if several rows share the key, Room takes the first row the query
     * yields.
     */
    @Query("select * from transfer_alarm_setting where alarmKey = :alarmKey")
    Object getByAlarmKey(String alarmKey, Continuation<? super TimeEvtaTecSettingEntity> continuation);

    /**
     * The comparisons are strict, so a setting whose time equals dateTime is neither observed here
     * nor deleted by deleteBefore.
     */
    @Query("select * from transfer_alarm_setting where settingTime > :dateTime")
    Flow<List<TimeEvtaTecSettingEntity>> observeAfter(LocalDateTime dateTime);

    @Query("delete from transfer_alarm_setting where settingTime < :time")
    Object deleteBefore(LocalDateTime time, Continuation<? super Unit> continuation);
}
