/*
 * Holds a time-based alarm setting with the same route and display fields as the location variant,
 * but with an optional duration instead of stations. The departure time is derived once, as the
 * base time minus that duration.
 */
package transfer.alarm

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import java.time.Duration
import java.time.LocalDateTime

data class TimeEvtaTecSetting(
    override val request: RouteSearchRequest,
    override val routeIndex: Int,
    val poiName: String,
    override val mobilityType: MobilityType?,
    val lineLabelType: RouteLineLabelType?,
    override val lineColor: Int?,
    val transportName: String?,
    val basis: DepartureKind,
    override val baseTime: LocalDateTime,
    override val slideRouteSearchParam: SlideRouteSearchParam?,
    val settingDuration: kotlin.time.Duration?,
) : EvtaTecSetting {
    val label = "$poiName$basis$baseTime"
    /**
     * Same format as LocationEvtaTecSetting.cacheKey, but rebuilt on every call.
     */
    fun buildKey(): String {
        return "${EvtaTecSetting.SearchKeys.buildSearchKey(this, request)}_${routeIndex}_${basis}_${poiName}_${baseTime}"
    }

    /**
     * Null when settingDuration is null; for example, a base time of 10:30 with a 15-minute
     * duration gives 10:15.
     */
    val departureTime = settingDuration?.let {
        // Rebuilds the kotlin.time duration as a java.time Duration from its whole seconds and
        // nanosecond part, since LocalDateTime.minus takes a java.time amount.
        val duration = it.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
        baseTime.minus(duration)
    }
}
