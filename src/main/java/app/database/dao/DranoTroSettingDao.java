/*
 * Room DAO for timetable widget settings in timetable_widget_setting_t; every method takes a
 * Kotlin continuation, so each is a suspend call. Both inserts use REPLACE, so a setting that
 * conflicts with a stored row on a unique key overwrites that row instead of failing.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.database.entity.DranoTroSettingEntity;
import app.dranotro.AppWidgetKey;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

@Dao
public interface DranoTroSettingDao {
    /**
     * Deletes the settings of all listed widget ids in one statement.
     */
    @Query("delete from timetable_widget_setting_t where widgetId in (:widgetIdList)")
    Object deleteDranoTroSettings(List<Integer> widgetIdList, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    @Query("select * from timetable_widget_setting_t")
    Object getAllDranoTroSettings(kotlin.coroutines.Continuation<? super List<DranoTroSettingEntity>> continuation);

    @Query("select * from timetable_widget_setting_t where widgetType = :widgetType")
    Object getDranoTroSettingsByType(AppWidgetKey widgetType, kotlin.coroutines.Continuation<? super List<DranoTroSettingEntity>> continuation);

    /**
     * Selects by widgetId and hands a single entity, not a list, to the continuation.
     */
    @Query("select * from timetable_widget_setting_t where widgetId = :widgetId")
    Object getDranoTroSetting(int widgetId, kotlin.coroutines.Continuation<? super DranoTroSettingEntity> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertDranoTroSetting(DranoTroSettingEntity dranoTroSettingEntity, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertDranoTroSettings(ArrayList<DranoTroSettingEntity> arrayList, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Changes only nextFetchTime and leaves the rest of the row untouched; an id with no row
     * updates nothing.
     */
    @Query("update timetable_widget_setting_t set nextFetchTime =:time where widgetId = :widgetId")
    Object updateNextFetchTime(int widgetId, LocalDateTime time, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
