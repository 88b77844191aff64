package route.evtatec

import app.ui.routemodel.LineIconUiModel
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import java.time.LocalDateTime
import kotlin.time.Duration
import transfer.alarm.DepartureKind
import transfer.alarm.EvtaTecSetting
import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.LocationEvtaTecStation
import transfer.alarm.TimeEvtaTecSetting

/**
 * One transfer alarm of the edit list as the list shows it. A station alarm (hasStation) keeps its
 * stations and geofence radius; a time alarm keeps its time range. toSetting turns the row back
 * into the setting it was made from, for the route it belongs to.
 */
data class EvtaTecEditPoiUiModel(
    val poiName: String,
    val lineIconUiModel: LineIconUiModel,
    val transportName: String?,
    val basis: DepartureKind,
    val baseTime: LocalDateTime,
    val timeRange: Duration?,
    val hasStation: Boolean,
    val getOffStation: LocationEvtaTecStation?,
    val oneBeforeGetOffStation: LocationEvtaTecStation?,
    val geofenceRadius: Distance?,
) {
    /**
     * Null for a station alarm that lacks its get-off station or radius.
     */
    fun toSetting(
        request: RouteSearchRequest,
        routeIndex: Int,
        slideRouteSearchParam: SlideRouteSearchParam?,
    ): EvtaTecSetting? =
        if (hasStation) {
            val station = getOffStation ?: return null
            val radius = geofenceRadius ?: return null
            LocationEvtaTecSetting(
                request, routeIndex, poiName, lineIconUiModel.mobilityType, lineIconUiModel.lineLabelType,
                lineIconUiModel.lineColor, transportName, basis, baseTime, slideRouteSearchParam,
                station, oneBeforeGetOffStation, radius,
            )
        } else {
            TimeEvtaTecSetting(
                request, routeIndex, poiName, lineIconUiModel.mobilityType, lineIconUiModel.lineLabelType,
                lineIconUiModel.lineColor, transportName, basis, baseTime, slideRouteSearchParam, timeRange,
            )
        }

    companion object {
        @JvmStatic
        fun of(setting: LocationEvtaTecSetting, lineIcon: LineIconUiModel) = EvtaTecEditPoiUiModel(
            setting.poiName, lineIcon, setting.transportName, setting.basis, setting.baseTime, null, true,
            setting.getOffStation, setting.oneBeforeGetOffStation, setting.geofenceRadius,
        )

        @JvmStatic
        fun of(setting: TimeEvtaTecSetting, lineIcon: LineIconUiModel) = EvtaTecEditPoiUiModel(
            setting.poiName, lineIcon, setting.transportName, setting.basis, setting.baseTime,
            setting.settingDuration, false, null, null, null,
        )
    }
}
