/*
 * Turns route search requests, plain or slide, into a single API call whose parameters are JSON
 * strings and flat text. Both public methods lead into fetchRouteSearchResultInternal and differ
 * only in whether a slide type and slide condition are sent. The internal method encodes the
 * request parts, takes the current time from the injected DateTimeProvider, builds the
 * excluded-section list and then picks the walk-only or general endpoint by route type. Errors and
 * results are both passed through withRouteType with the same route type.
 */
package app.api2

import app.activity.ApiResult
import app.clock2.DateTimeProvider
import app.route.data.RouteSearchService
import app.mapper.ApiCall
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import java.time.temporal.ChronoUnit
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RouteSearchRemoteSource(
    private val api: RouteSearchApi,
    private val dateProvider: DateTimeProvider,
) : RouteSearchService {
    /**
     * Unwraps the slide request's inner search request, then forwards the integer value of the
     * slide type and the slide condition string.
     */
    override suspend fun searchSlide(request: SlideRouteSearchRequest): ApiResult<RouteResultList> =
        fetchRouteSearchResultInternal(
            request = request.routeSearchRequest.baseRequest,
            routeType = request.routeSearchRequest.routeType,
            slideRouteSearchType = request.slideRouteSearchType.value,
            slideRouteSearchConditionStr = request.slideRouteSearchConditionStr
        )

    /**
     * Plain searches send null for both slide fields.
     */
    override suspend fun search(request: RouteSearchRequest): ApiResult<RouteResultList> =
        fetchRouteSearchResultInternal(
            request = request.baseRequest,
            routeType = request.routeType,
            slideRouteSearchType = null,
            slideRouteSearchConditionStr = null
        )

    private suspend fun fetchRouteSearchResultInternal(
        request: RouteSearchBaseRequest,
        routeType: RouteType,
        slideRouteSearchType: Int?,
        slideRouteSearchConditionStr: String?,
    ): ApiResult<RouteResultList> {
        // Encoding with the nullable serializer turns a null start into the JSON text null instead
        // of failing.
        val start = Json.encodeToString<RouteSearchRequestPoi?>(request.start)
        // An empty via list is sent as null rather than being encoded as an empty JSON array.
        val via = if (request.via.isNotEmpty()) {
            Json.encodeToString<List<RouteSearchRequestPoi>?>(request.via)
        } else {
            null
        }
        val goal = Json.encodeToString<RouteSearchRequestPoi?>(request.goal)
        val timeCondition = Json.encodeToString<RouteRequestTimeCondition?>(request.timeCondition)

        val condition = Json.encodeToString<RouteRequestSearchCondition?>(request.condition)

        val routeTypeParameterName = routeType.parameterName

        // 秒以下をカットした現在時刻を取得
        @Suppress("NewApi")
        val approachParam = dateProvider.now().truncatedTo(ChronoUnit.SECONDS)

        // カンマ区切りで[]に囲んだ除外経路の文字列を生成
        val excludeRoutesParam = request.unUseSectionList?.flatMap {
            // Each section's parameterList is merged into one flat list, so sections [a,b] and [c]
            // give "[a,b,c]". A null section list gives null, and an empty one gives "[]".
            it.parameterList
        }?.joinToString(",", "[", "]")

        // The same routeType goes to withRouteType on the error and, through flatMap, on the
        // success value, where withRouteType itself returns a result.
        return ApiCall.call {
            // ONLY_WALK uses searchWalkRoute. Every other route type uses searchRoute, and both
            // receive identical arguments.
            if (routeType == RouteType.ONLY_WALK) {
                api.searchWalkRoute(
                    start,
                    via,
                    goal,
                    timeCondition,
                    condition,
                    routeTypeParameterName,
                    approachParam,
                    slideRouteSearchType,
                    slideRouteSearchConditionStr,
                    excludeRoutesParam,
                )
            } else {
                api.searchRoute(
                    start,
                    via,
                    goal,
                    timeCondition,
                    condition,
                    routeTypeParameterName,
                    approachParam,
                    slideRouteSearchType,
                    slideRouteSearchConditionStr,
                    excludeRoutesParam,
                )
            }
        }.mapError { error ->
            error.withRouteType(routeType)
        }.flatMap { routeResultList ->
            routeResultList.withRouteType(routeType)
        }
    }
}
