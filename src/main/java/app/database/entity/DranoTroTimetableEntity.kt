/*
 * Room table row for one departure listed on a timetable widget, tied to its widget through
 * widgetId.
 */
package app.database.entity

import androidx.annotation.ColorInt
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import diagram.filter.TimetableStopPosition
import java.time.LocalDateTime

/**
 * widgetId is not a key here, so one widget can own many rows; Room generates id when a row is
 * inserted with id 0, giving each departure its own key.
 */
@Entity(tableName = "timetable_widget_timetable_t")
data class DranoTroTimetableEntity(
    val widgetId: Int,
    val departureTime: LocalDateTime,
    val timetableTrainType: TimetableStopPosition,
    val trainType: String,
    @ColorInt val trainTypeColor: Int?,
    val destinationName: String?,
    val platform: String?,
    val congestionLevel: CongestionType?,
    val registerTime: LocalDateTime,
    @PrimaryKey(autoGenerate = true) val id: Int,
)
