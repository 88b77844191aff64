/*
 * Room row for one transfer alarm setting, keeping the route search request and result index it
 * came from, along with display details of the route, the departure basis and base time, and an
 * optional slide search condition.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.route.defaults.RouteSearchCondition2
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import transfer.alarm.DepartureKind
import java.time.LocalDateTime

/**
 * alarmKey is the primary key and is supplied by the caller; duration, the slide fields and the
 * line display fields may be null.
 */
@Entity(tableName = "transfer_alarm_setting")
data class TimeEvtaTecSettingEntity(
    val routeSearchRequest: RouteSearchRequest,
    val routeIndex: Int,
    val poiName: String,
    val mobilityType: MobilityType?,
    val lineLabelType: RouteLineLabelType?,
    val lineColor: Int?,
    val transportName: String?,
    val basis: DepartureKind,
    val baseTime: LocalDateTime,
    val duration: Long?,
    val slideRouteSearchType: RouteSearchCondition2?,
    val slideRouteSearchConditionStr: String?,
    val settingTime: LocalDateTime,
    @PrimaryKey val alarmKey: String,
)
