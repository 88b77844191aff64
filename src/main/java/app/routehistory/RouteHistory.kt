/*
 * Pairs a route search request with a string key.
 */
package app.routehistory

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest

data class RouteHistory(
    val key: String,
    val request: RouteSearchRequest
)
