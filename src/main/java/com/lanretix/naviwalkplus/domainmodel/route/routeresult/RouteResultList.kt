/*
 * Groups the route results for one route type and reports whether any of them has a walking
 * section or is marked as a shade route.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RouteResultList(val routeType: RouteType, val routes: List<RouteResult>) {
    fun containsWalkSectionRoute(): Boolean {
        return routes.any { it.hasWalkSection() }
    }

    /**
     * Returns false when routes is empty, otherwise true once any summary is flagged as shade.
     */
    fun containsShadeRoute(): Boolean {
        return routes.any { it.summary.isShadeRoute }
    }
}
