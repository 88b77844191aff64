/*
 * Room table row holding the settings of one timetable widget: the link and node it shows, the
 * direction of travel, the link colour, a next-fetch time and a registration time.
 */
package app.database.entity

import androidx.annotation.ColorInt
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.dranotro.AppWidgetKey
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableLinkType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import java.time.LocalDateTime

/**
 * widgetId is the primary key, so the table holds at most one settings row per widget id;
 * linkColor and directionName may be null.
 */
@Entity(tableName = "timetable_widget_setting_t")
data class DranoTroSettingEntity(
    @PrimaryKey val widgetId: Int,
    val widgetType: AppWidgetKey,
    val linkId: String,
    val linkName: String,
    val linkType: TimetableLinkType,
    @ColorInt val linkColor: Int?,
    val nodeId: String,
    val nodeName: String,
    val directionName: String?,
    val directionType: TransportDirectionType,
    val nextFetchTime: LocalDateTime,
    val registerTime: LocalDateTime,
)
