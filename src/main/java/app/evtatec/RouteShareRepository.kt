/*
 * Builds a route-share request from a search result list and the chosen fares, sends it through
 * the share service, and publishes the tagged result on shareResults. The routes travel as a JSON
 * string inside the request body. primary and secondary return this instance.
 */
package app.evtatec

import app.activity.ApiResult
import app.activity.Placeholder
import app.route.data.RouteShareService
import com.lanretix.naviwalkplus.domainmodel.route.RouteShare
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteShareRequestBody
import com.lanretix.naviwalkplus.domainmodel.request.RouteShareRequestRoutes
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class RouteShareRepository(
    private val dataSource: RouteShareService,
) : AlarmRecordStreamPair {
    val shareResults =
        MutableSharedFlow<ApiResult<RouteShare>>()

    override fun primary(): RouteShareRepository {
        return this
    }

    override fun secondary(): RouteShareRepository {
        return this
    }

    suspend fun fetch(
        routeResultList: RouteResultList,
        fareSelection: Int,
        train: FareDisplayType.Train,
        selectedFares: List<RouteFareIdentifier>,
        callTag: Placeholder,
    ) {
        val routes = RouteShareRequestRoutes(routeResultList.routes)
        // The serializer is the nullable form of the routes wrapper, but the value given is never
        // null, so the result is the wrapper's JSON object.
        val json = Json.encodeToString(RouteShareRequestRoutes.serializer().nullable, routes)
        // 選択した運賃種別返却
        val requestFareParameter = if (train == FareDisplayType.Train.IC) {
            "icFare"
        } else {
            "ticketFare"
        }

        // The fare parameter is "icFare" only for Train.IC and "ticketFare" for every other train
        // type, and fareSelection and selectedFares pass through unchanged.
        val request = RouteShareRequestBody(json, fareSelection, requestFareParameter, selectedFares)
        val result = dataSource.share(request).withTag(callTag)
        // A result emitted while no collector is active is dropped, since the flow has no replay.
        shareResults.emit(result)
    }
}
