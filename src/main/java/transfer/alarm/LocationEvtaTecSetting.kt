/*
 * Holds an alarm setting tied to a get-off station, the optional station before it and a geofence
 * radius, together with route and display details. Its key and label are computed once from the
 * constructor values.
 */
package transfer.alarm

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import java.time.LocalDateTime

data class LocationEvtaTecSetting(
    override val request: RouteSearchRequest,
    override val routeIndex: Int,
    val poiName: String,
    override val mobilityType: MobilityType?,
    val lineLabelType: RouteLineLabelType?,
    override val lineColor: Int?,
    val transportName: String?,
    val basis: DepartureKind,
    override val baseTime: LocalDateTime,
    override val slideRouteSearchParam: SlideRouteSearchParam?,
    val getOffStation: LocationEvtaTecStation,
    val oneBeforeGetOffStation: LocationEvtaTecStation?,
    val geofenceRadius: Distance,
) : EvtaTecSetting {
    /**
     * Built from the search-key prefix plus route index, basis, POI name and base time, so two
     * settings that differ only in other fields share a key.
     */
    val cacheKey = "${EvtaTecSetting.SearchKeys.buildSearchKey(this, request)}_${routeIndex}_${basis}_${poiName}_${baseTime}"
    /**
     * The parts are joined with no separator, so they cannot be split back apart.
     */
    val label = "$poiName$basis$baseTime"
}
