/*
 * Route search response whose routes and error both default to null when absent.
 */
package com.lanretix.naviwalkplus.infra.response

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import kotlinx.serialization.Serializable

@Serializable
data class RouteSearchResponse(
    val routes: List<RouteResult>? = null,
    val error: ContentsError? = null
)
