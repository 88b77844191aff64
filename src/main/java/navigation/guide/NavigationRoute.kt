/*
 * Bundles the route being navigated: its request type, guide points, next move section, guidance
 * task and raw search result, from which the route's coordinates are derived on demand.
 */
package navigation.guide

import app.geo2.toCoordinate
import app.transit.request.RouteMapRequestType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.routesearch.route.RouteResultHolder
import route.guidance.RouteGuidanceTask

/**
 * 現在ナビゲーションしている経路の情報をまとめたクラス.
 */
data class NavigationRoute(
    val routeType: RouteMapRequestType,
    val guidePoints: List<GuidePoint>,
    val nextMoveSection: RouteSection.Move?,
    val libraGuidanceRoute: RouteGuidanceTask,
    val searchResult: RouteResultHolder,
) {
    /**
     * Maps each location in the search result's route location list to a Coordinate, keeping
     * order, and recomputes the list on every call.
     */
    fun getRouteLocations() = searchResult.routeResult.routeLocationList.map(NTGeoLocation::toCoordinate)

    /** The kind of section navigation starts on: walked, on a train, or another connected move. */
    enum class SectionType { PEDESTRIAN, CONNECTED, TRAIN }

    companion object
}
