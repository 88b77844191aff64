/*
 * Bundles a route search request with the chosen route index, its label text, fare identifiers, an
 * optional slide search parameter and a key.
 */
package app.route.bookmark

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam

data class ValdeVan(
    val request: RouteSearchRequest,
    val routeIndex: Int,
    val routeSpecifiedText: TextValue,
    val fareList: List<RouteFareIdentifier>,
    val slideRouteSearchParam: SlideRouteSearchParam?,
    val key: String,
)
