/*
 * Defines what every alarm setting shares: a route search request, a chosen route index, a base
 * time and optional display details. It also provides a builder for the search-key prefix, which
 * both setting kinds put at the front of their keys.
 */
package transfer.alarm

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import java.time.LocalDateTime

sealed interface EvtaTecSetting {

    val request: RouteSearchRequest
    val routeIndex: Int

    val baseTime: LocalDateTime
    val slideRouteSearchParam: SlideRouteSearchParam?
    val mobilityType: MobilityType?
    val lineColor: Int?

    object SearchKeys {
        fun buildSearchKey(setting: EvtaTecSetting, request: RouteSearchRequest): String {
            // via points come from the setting's own request, the rest from the given request
            val via = setting.request.baseRequest.via.joinToString { it.id }
            // A null section list yields an empty segment, so the key still ends with an
            // underscore.
            val uselessSection =
                request.baseRequest.unUseSectionList?.joinToString { it.toString() }
                    ?: ""
            // Example: start A, goal B, via V1 and V2 and no unused sections give "A_B_V1,
            // V2_<routeType>_", because joinToString separates items with a comma and a space.
            return "${request.baseRequest.start.id}_${request.baseRequest.goal.id}_${via}_${request.routeType}_${uselessSection}"
        }
    }

}
