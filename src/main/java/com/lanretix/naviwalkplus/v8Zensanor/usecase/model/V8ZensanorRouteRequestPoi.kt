/*
 * Converts a route request point, whose coordinates arrive as strings, into a
 * RouteSearchRequestPoi. Parsed coordinates pass through AppUtils' toChangedWgs, and the ID is the
 * first non-empty value of id, spot and node, falling back to the converted coordinates.
 */
package com.lanretix.naviwalkplus.v8Zensanor.usecase.model

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import kotlinx.serialization.Serializable
import app.util4.AppUtils

@Serializable
data class V8ZensanorRouteRequestPoi(
    val name: String,
    val id: String? = null,
    val node: String? = null,
    val spot: String? = null,
    val lat: String? = null,
    val lon: String? = null,
) {
    fun toRouteSearchRequestPoi(): RouteSearchRequestPoi {
        // Missing or unparseable strings become null, which skips the coordinate conversion below.
        val latDouble = lat?.toDoubleOrNull()
        val lonDouble = lon?.toDoubleOrNull()

        // 変換
        val changed = if (latDouble != null && lonDouble != null) {
            with(AppUtils) { Coordinate(latDouble, lonDouble).toChangedWgs() }
        } else {
            null
        }

        val changedLat = changed?.lat
        val changedLng = changed?.lon

        // ID生成
        val finalId = when {
            !id.isNullOrEmpty() -> id
            !spot.isNullOrEmpty() -> spot
            !node.isNullOrEmpty() -> node
            // If conversion yields lat 35.0 and lon 139.0, the ID is "35.0_139.0"; otherwise it is
            // empty.
            changedLat != null && changedLng != null -> "${changedLat}_${changedLng}"
            else -> ""
        }

        return RouteSearchRequestPoi(finalId, changedLat, changedLng, name, node, spot)
    }
}
