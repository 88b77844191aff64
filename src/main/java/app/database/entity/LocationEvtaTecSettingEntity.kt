/*
 * Room row for location_transfer_alarm_setting that holds one alarm keyed by alarmKey. It stores
 * the route search request with the chosen route index, the get-off station and the station before
 * it with their coordinates, and a geofence radius in meters.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.route.defaults.RouteSearchCondition2
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import transfer.alarm.DepartureKind
import java.time.LocalDateTime

/**
 * Only the get-off station fields are required; the preceding station, the line display details
 * and the slide search settings may each be null.
 */
@Entity(tableName = "location_transfer_alarm_setting")
data class LocationEvtaTecSettingEntity(
    val routeSearchRequest: RouteSearchRequest,
    val routeIndex: Int,
    val mobilityType: MobilityType?,
    val lineLabelType: RouteLineLabelType?,
    val lineColor: Int?,
    val transportName: String?,
    val basis: DepartureKind,
    val baseTime: LocalDateTime,
    val slideRouteSearchType: RouteSearchCondition2?,
    val slideRouteSearchConditionStr: String?,
    val getOffStationNodeId: String,
    val getOffStationName: String,
    val getOffStationCoordinate: Coordinate,
    val oneBeforeGetOffStationNodeId: String?,
    val oneBeforeGetOffStationName: String?,
    val oneBeforeGetOffStationCoordinate: Coordinate?,
    val geofenceRadiusMeter: Int,
    @PrimaryKey val alarmKey: String,
)
