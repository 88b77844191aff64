package app.route.ui

import android.net.Uri
import app.action.RouteAction
import routesearch.toRouteSearchMethod
import app.route.defaults.RouteSearchCondition2
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

// JSON をデコードし、SerializationException の場合のみ null を返す
private inline fun <reified T> decodeOrNull(json: String): T? =
    try {
        // Asking for a nullable serializer lets a literal JSON null decode to null instead of
        // failing; exceptions other than SerializationException still propagate to the caller.
        Json.decodeFromString(serializer<T?>(), json)
    } catch (e: SerializationException) {
        null
    }

//TODO UIに置かれていいのか
internal class RouteDeepLinkMapper : (Uri) -> RouteAction? {
    /**
     * Each required value returns null from the whole call as soon as it is missing or fails to
     * decode, so a partial link yields no action. Values in the nested string are decoded once by
     * the outer parameter lookup and again by the inner Uri.
     */
    override fun invoke(uri: Uri): RouteAction? {
        // routeResearchQueryパラメータを取得
        val queryString = uri.getQueryParameter("routeResearchQuery") ?: return null

        // routeResearchQueryをUriとしてパースして再度クエリパラメータを抽出
        val queryUri = Uri.parse("query://analyze?$queryString")

        // 各パラメータを取得
        val startJson = queryUri.getQueryParameter("start") ?: return null
        val start = decodeOrNull<RouteSearchRequestPoi>(startJson) ?: return null

        val goalJson = queryUri.getQueryParameter("goal") ?: return null
        val goal = decodeOrNull<RouteSearchRequestPoi>(goalJson) ?: return null

        // viaパラメータが存在しない場合も対応
        val viaJson = queryUri.getQueryParameter("via")
        // A missing via parameter, malformed via JSON, or a JSON null all become an empty list
        // rather than rejecting the link.
        val via = viaJson?.let {
            decodeOrNull<List<RouteSearchRequestPoi>>(it)
        } ?: emptyList()

        // timeConditionのパース
        val timeCondition = queryUri.getQueryParameters("timeCondition")
            ?.firstOrNull()
            ?.let { jsonString ->
                decodeOrNull<RouteRequestTimeCondition>(jsonString)
            } ?: return null

        // conditionのパース
        val conditionJson = queryUri.getQueryParameter("condition") ?: return null
        val condition = decodeOrNull<RouteRequestSearchCondition>(conditionJson) ?: return null

        // routeTypeのパース
        val routeTypeName = queryUri.getQueryParameter("routeType") ?: return null
        // A null from the route type lookup rejects the link; routeIndex below must also parse as
        // an Int, so a value like "2a" rejects it too.
        val routeType = RouteType.fromParameterName(routeTypeName) ?: return null

        // routeIndexのパース
        val routeIndex = queryUri.getQueryParameter("routeIndex")
            ?.toIntOrNull() ?: return null

        // fareListのパース
        val fareListJson = queryUri.getQueryParameter("fareList")
        // Same fallback as via: absent or undecodable fares give an empty list.
        val fareList = fareListJson?.let {
            decodeOrNull<List<RouteFareIdentifier>?>(fareListJson)
        } ?: emptyList()

        // unuseSectionのパース（オプショナル）
        val unuseSectionJson = queryUri.getQueryParameter("unuseSection")
        // Unlike via and fares, unused sections stay null when absent or undecodable and are
        // passed on as null.
        val unuseSection = unuseSectionJson?.let {
            decodeOrNull<List<RouteUnUseSection>?>(it)
        }

        // slideSearchConditionのパース（オプショナル）
        val slideSearchCondition = queryUri.getQueryParameters("slideSearchCondition")
            ?.firstOrNull()

        // slideSearchRangeのパース（オプショナル）
        val slideSearchRange = queryUri.getQueryParameter("slideSearchRange")?.toIntOrNull()?.let {
            // Only the exact values -5 and 5 map to a direction; 3 or a non-numeric value gives
            // null, which turns off the slide path.
            when (it) {
                -5 -> RouteSearchCondition2.PREVIOUS
                5 -> RouteSearchCondition2.NEXT
                else -> null
            }
        }

        // enableMember200Function のパース処理（オプショナル）
        val isMember200Feature = queryUri.getBooleanQueryParameter("enableMember200Function", false)

        // RouteSearchBaseRequestの生成
        val routeSearchRequest = RouteSearchBaseRequest(
            start = start,
            via = via,
            goal = goal,
            timeCondition = timeCondition,
            condition = condition,
            unUseSectionList = unuseSection,
        )

        // Example: slideSearchRange=-5 with slideSearchCondition present takes this branch; with
        // the condition missing, the range is ignored and a plain summary is returned. The slide
        // condition is passed on as its raw string, and the member flag is false unless the
        // parameter is present with a value other than false or 0.
        if (slideSearchCondition != null && slideSearchRange != null) {
            val inputArg = SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg(
                slideRouteSearchRequest = SlideRouteSearchRequest(
                    slideSearchRange,
                    RouteSearchRequest(
                        routeSearchRequest, routeType
                    ),
                    slideSearchCondition
                ),
                selectedRouteIndex = routeIndex,
                selectedFareList = fareList,
                valdeVanIdentifier = null,
                withBottomNavigation = true,
                forceEnableMember200Function = isMember200Feature
            )
            return RouteAction.SlideRouteSummary(inputArg)
        } else {
            // The plain path wraps the base request as a candidate and derives the search method
            // from the route type; valdeVanIdentifier is null on both paths.
            val inputArg = RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg(
                selectedRouteType = routeType,
                selectedRouteIndex = routeIndex,
                selectedFareList = fareList,
                routeSearchBaseRequestCandidate = RouteSearchBaseRequestCandidate.fromRouteSearchBaseRequest(routeSearchRequest),
                valdeVanIdentifier = null,
                routeSearchMethod = toRouteSearchMethod(routeType),
                forceEnableMember200Function = isMember200Feature
            )
            return RouteAction.RouteSummary(
                inputArg
            )
        }
    }
}
