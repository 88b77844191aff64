package routesearch

import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod

/**
 * The search method a stored route type was searched with: the inverse of the summary screen's
 * method-to-type mapping. Bus-only routes are public transport, so they count as TRANSFER.
 */
fun toRouteSearchMethod(routeType: RouteType): RouteSearchMethod = when (routeType) {
    RouteType.TOTAL -> RouteSearchMethod.TOTALNAVI
    RouteType.TRANSFER, RouteType.ONLY_BUS -> RouteSearchMethod.TRANSFER
    RouteType.CAR, RouteType.ONLY_CAR -> RouteSearchMethod.CAR
    RouteType.WALK, RouteType.ONLY_WALK -> RouteSearchMethod.WALK
    RouteType.BICYCLE, RouteType.ONLY_BICYCLE -> RouteSearchMethod.BICYCLE
}
