/*
 * Builds https deep link URIs whose authority and path come from string resources and whose query
 * says what to open. Each link supplies the host, the query through getTitle and the path, and
 * resolveUri joins them. resolveUri returns null when getTitle does, as RouteSearch does for a
 * point without a coordinate, so callers such as UriOpener can report the failure.
 */
package app.navigation2

import android.content.Context
import android.net.Uri
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import java.time.LocalTime
import com.lanretix.naviwalkplus.R

sealed interface DeepLink: UriProvider.PathProvider {
    /**
     * Deep link that launches the app.
     */
    object LaunchAppLink : DeepLink {
        override fun getTarget(): TextValue.ResourceText = TextValue.ResourceText(R.string.dln_domain)

        /**
         * The query is type=launchApp, encoded by Uri.Builder.
         */
        override fun getTitle(): String? = Uri.Builder().appendQueryParameter(KEY_TYPE, TYPE_LAUNCH_APP).build().encodedQuery

        override fun getPath(): TextValue.ResourceText = TextValue.ResourceText(R.string.dln_launch_path)
    }

    /**
     * Deep link that opens the route search result for [request].
     * Yields no query when a point of the request has no coordinate.
     */
    data class RouteSearch(val request: RouteSearchBaseRequest) : DeepLink {
        override fun getTarget(): TextValue.ResourceText = TextValue.ResourceText(R.string.dln_domain)

        override fun getTitle(): String? {
                // Each return null below exits getTitle itself, not just the block, so one point
                // without a coordinate drops the whole query.
                return with(Uri.Builder()) {
                    appendQueryParameter(KEY_TYPE, TYPE_ROUTE_RESULT)

                    request.run {
                        // Points repeat under the same key in the order start, each via, goal;
                        // e.g. one via gives three points parameters.
                        start.encodePoint()?.also { appendQueryParameter(KEY_POINTS, it) } ?: return null

                        via.forEach {
                            it.encodePoint()?.also { appendQueryParameter(KEY_POINTS, it) } ?: return null
                        }

                        goal.encodePoint()?.also { appendQueryParameter(KEY_POINTS, it) } ?: return null

                        // FIRST becomes a departure at 03:00 on the request's day, and LAST
                        // becomes an arrival at 03:00 on the following day. DEPARTURE and ARRIVAL
                        // keep their time unchanged.
                        val (basis, date) = when (timeCondition.basis) {
                            TimeBasis.DEPARTURE -> "departure" to timeCondition.time.toString()
                            TimeBasis.ARRIVAL -> "arrival" to timeCondition.time.toString()
                            TimeBasis.FIRST -> "departure" to timeCondition.time.with(CUTOFF_TIME).toString()
                            TimeBasis.LAST -> "arrival" to timeCondition.time.plusDays(1).with(CUTOFF_TIME).toString()
                        }

                        appendQueryParameter(KEY_BASIS, basis)
                        appendQueryParameter(KEY_DATE, date)
                    }
                }.build().encodedQuery
            }

        override fun getPath(): TextValue.ResourceText = TextValue.ResourceText(R.string.dln_launch_path)

        companion object {
            /** Time of day applied for [TimeBasis.FIRST] and [TimeBasis.LAST]. */
            private val CUTOFF_TIME = LocalTime.of(3, 0)

            /** Tokyo datum milliseconds of latitude and longitude plus the name, comma separated. */
            private fun RouteSearchRequestPoi.encodePoint(): String? {
                return buildList {
                    // A missing latitude or longitude returns null from encodePoint itself, which
                    // getTitle treats as failure.
                    val lat = lat ?: return null
                    val lon = lon ?: return null
                    val coord = Coordinate(lat, lon)
                    val location = NTLocationUtil.changedLocationTokyo(NTGeoLocation(coord.lat, coord.lon))
                    val tokyoCoord = Coordinate(location.latitude, location.longitude)

                    add(tokyoCoord.milliSecLat.toString())
                    add(tokyoCoord.milliSecLon.toString())
                    add(name)
                }.joinToString(",")
            }
        }
    }

    /**
     * The query is set already encoded, so Uri.Builder does not encode it a second time.
     */
    override fun resolveUri(context: Context): Uri? {
        val query = getTitle() ?: return null
        return Uri.Builder()
            .scheme(SCHEME)
            .authority(getTarget().resolve(context))
            .path(getPath().resolve(context))
            .encodedQuery(query)
            .build()
    }

    companion object {
        private const val SCHEME = "https"

        private const val TYPE_LAUNCH_APP = "launchApp"
        private const val TYPE_ROUTE_RESULT = "routesearchresult"

        private const val KEY_TYPE = "type"
        private const val KEY_POINTS = "points"
        private const val KEY_BASIS = "basis"
        private const val KEY_DATE = "date"
    }
}
