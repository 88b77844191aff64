/*
 * Builds route search points from a deep-link search request and wraps a normal route summary
 * input in an action that opens on the NAVI tab. parseRouteSearchRequest reads parameters prefixed
 * by a point label, derives a coordinate or falls back to a node ID, and assembles a
 * RouteSearchRequestPoi, or null when the point cannot be built.
 */
package app.action

import android.net.Uri
import app.navigation.NavTab
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil

/**
 * トータルナビアプリからの検索リクエスト
 */
data class V8ZensanorTotalnaviSearchAction(
    val summaryInputArg: RouteSummaryInputArg.NormalRouteSummaryInputArg
) : DeepLinkAction {

    /**
     * Fixed to NAVI, unlike KeyValueAction and WebViewOpenAction, which report no tab.
     */
    override val tab: NavTab = NavTab.NAVI

    companion object {
        fun parseRouteSearchRequest(
            uri: Uri,
            pointType: TabLabel
        ): RouteSearchRequestPoi? {
            // Parameters are looked up as label plus suffix, so a label L reads L_lat, L_lon and
            // L_node_id; values that are not integers count as absent.
            val departureLat = uri.getQueryParameter(pointType.label + "_lat")?.toIntOrNull()
            val departureLon = uri.getQueryParameter(pointType.label + "_lon")?.toIntOrNull()
            val departureNodeId = uri.getQueryParameter(pointType.label + "_node_id")
            // 緯度経度の有無で座標を判定
            var departureCoordinate: Coordinate? =
                if (departureLat != null && departureLon != null) {
                    // Integer values are divided by 3,600,000; for example 126000000 becomes 35.0
                    // and 503640000 becomes 139.9.
                    val lat = departureLat / 3600_000.0
                    val lon = departureLon / 3600_000.0
                    val c = Coordinate(lat, lon)
                    // A missing datum parameter is also not "WGS84", so it goes through conversion
                    // as well.
                    uri.getQueryParameter("datum").let {
                        if (it != "WGS84") {
                            // WGS84以外はWGSに変換
                            NTLocationUtil.changedLocationWGS(
                                NTGeoLocation(
                                    c.lat,
                                    c.lon
                                )
                            ).let { location ->
                                Coordinate(
                                    location.latitude,
                                    location.longitude
                                )
                            }
                        } else {
                            c
                        }
                    }
                } else if (departureNodeId != null) {
                    // ノードIDで送られている場合
                    null
                } else {
                    // With neither a full coordinate pair nor a node ID the point cannot be
                    // placed, so the whole parse returns null.
                    return null
                }

            val departureProvId = uri.getQueryParameter(pointType.label + "_prov_id")
            val departureSpotId = uri.getQueryParameter(pointType.label + "_spot_id")
            // The spot id is set only when both ids are non-empty, joined by a hyphen; for example
            // 12 and 34 give 12-34.
            val departureId =
                if (departureProvId.isNullOrEmpty() || departureSpotId.isNullOrEmpty()) {
                    null
                } else {
                    departureProvId + "-" + departureSpotId
                }

            // The id prefers the joined spot id, then the node ID, then the coordinate as lat_lon
            // such as 35.0_139.9. An empty node ID with no coordinate leaves the id empty.
            val departurePoi = RouteSearchRequestPoi(
                id = if (!departureId.isNullOrEmpty()) {
                    departureId
                } else if (!departureNodeId.isNullOrEmpty()) {
                    departureNodeId
                } else {
                    departureCoordinate?.let {
                        it.lat.toString() + "_" + it.lon.toString()
                    } ?: ""
                },
                lat = departureCoordinate?.lat,
                lon = departureCoordinate?.lon,
                name = uri.getQueryParameter(pointType.label + "_name")
                    ?: return null,
                node = departureNodeId,
                spot = departureId,
            )
            // Reaching here means the name parameter was present; without it the parse returns
            // null even when a location was found.
            return departurePoi
        }
    }

    override val isLaunchable: Boolean
        get() = true
}
