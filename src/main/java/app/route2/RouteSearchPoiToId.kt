/*
 * Function object that maps a route search request poi to its id string.
 */
package app.route2

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi

internal class RouteSearchPoiToId : (RouteSearchRequestPoi) -> String {
    override fun invoke(poi: RouteSearchRequestPoi): String = poi.id
}
