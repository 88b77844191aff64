package routenode

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.routesearch.route.NTRouteSpotLocation
import com.sysazo.components.routesearch.route.RouteSpotRequest

/**
 * One end of a route search section: the spot request the section searches from or to. The
 * restriction says which end it is (Standard for the departure, Secondary for the destination).
 */
abstract class RouteNode(location: NTGeoLocation, categoryId: SpotIdentifier?, val restriction: Restriction) {

    /** Marks the end of the section a node stands for. */
    interface Restriction

    /** The spot the search starts or ends at; floor and road category are set on it. */
    val location = NTRouteSpotLocation(location)

    /** Handed to the section as its origin or destination spot; the name goes into viaName. */
    val request = RouteSpotRequest(this.location)

    val spot: RouteSpotRequest get() = request

    init {
        categoryId?.let {
            request.sourceId = it.operatorId
            request.viaId = it.spotId
        }
    }
}
