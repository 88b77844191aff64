/*
 * Room DAO for per-widget departure rows in timetable_widget_timetable_t. Its suspend-style
 * methods delete by a list of widget ids, insert with REPLACE and read upcoming departures.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;


import app.database.entity.DranoTroTimetableEntity;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

@Dao
public interface DranoTroTimetableDao {
    @Query("delete from timetable_widget_timetable_t where widgetId in (:widgetIdList)")
    Object deleteDranoTroTimetables(List<Integer> widgetIdList, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Returns up to limit rows for one widget that depart at or after startDateTime, earliest
     * first; with limit 3 it yields the next three departures.
     */
    @Query("select * from timetable_widget_timetable_t where widgetId = :widgetId and departureTime >= :startDateTime order by departureTime asc limit :limit")
    Object getDranoTroDepartures(int widgetId, LocalDateTime startDateTime, int limit, kotlin.coroutines.Continuation<? super List<DranoTroTimetableEntity>> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertDranoTroTimetables(ArrayList<DranoTroTimetableEntity> arrayList, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
