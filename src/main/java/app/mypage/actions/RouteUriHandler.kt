/*
 * Maps an input to a navigation action by kind. Kinds 0 and 1 return fixed directions and ignore
 * the argument, while any other kind reads a Uri's query into a route search request. The parse
 * path derives start, goal, up to three via points, time, time basis, method and a member flag,
 * then wraps them in a search action. A missing goal makes it return null instead.
 */
package app.mypage.actions

import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import app.action.TabLabel
import app.action.V8ZensanorTotalnaviSearchAction
import com.lanretix.naviwalkplus.domainmodel.request.CurrentLocationRequestPoi
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.map.MapPopDirections
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import raltefen.TimeFormat
import java.time.LocalDateTime
import java.util.Locale

/**
 * Navigation lambdas, chosen by [kind]:
 *
 *  0 — fixed navigation action from the my page top
 *  1 — map settings from the rainfall map
 *  other — parses a Totalnavi URI into a route-search navigation action (null without a goal)
 */
internal class RouteUriHandler(private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> return ActionOnlyNavDirections(2131297449)
            1 -> return MapPopDirections.PopMapSetting(MapSettingInputArg())
        }
        val uri = arg as Uri
        // A missing start point falls back to the current location, unlike the goal.
        val from = V8ZensanorTotalnaviSearchAction.parseRouteSearchRequest(uri, TabLabel.ConstantLabelB.instance)
            ?: CurrentLocationRequestPoi
        val to = V8ZensanorTotalnaviSearchAction.parseRouteSearchRequest(uri, TabLabel.ConstantLabelA.instance) ?: return null
        // Via labels 1 to 3 are tried in order and missing ones are dropped, so via points 1 and 3
        // alone give a two-element list.
        val via = (1..3).mapNotNull { number ->
            V8ZensanorTotalnaviSearchAction.parseRouteSearchRequest(uri, TabLabel.ViaLabel(number))
        }

        val timeString = uri.getQueryParameter("date")
        // A missing date makes parse receive null and a malformed one fails to parse; runCatching
        // turns both into null, so the search uses the current time.
        val localTime = runCatching {
            LocalDateTime.parse(timeString, TimeFormat.yyyyMMddHHmm.formatter(Locale.JAPANESE))
        }.getOrNull() ?: LocalDateTime.now()

        // An absent or unrecognised basis means departure time.
        val basis = when (uri.getQueryParameter("basis")) {
            "firstOperation" -> TimeBasis.FIRST
            "lastOperation" -> TimeBasis.LAST
            "goalTime" -> TimeBasis.ARRIVAL
            else -> TimeBasis.DEPARTURE
        }

        val candidate = RouteSearchBaseRequestCandidate(
            from,
            via,
            to,
            RouteRequestTimeCondition(basis, localTime),
            null
        )
        val advId = uri.getQueryParameter("g_adv_id")
        // True only when g_adv_id is present and non-empty; an empty value counts as not a member.
        val isMember = advId.isNullOrEmpty().not()
        val method = when (uri.getQueryParameter("method")) {
            "walk" -> RouteSearchMethod.WALK
            "bicycle" -> RouteSearchMethod.BICYCLE
            "car" -> RouteSearchMethod.CAR
            "bus" -> RouteSearchMethod.BUS
            else -> RouteSearchMethod.TOTALNAVI
        }

        val searchCondition = RouteSummaryInputArg.NormalRouteSummaryInputArg(
            routeSearchBaseRequestCandidate = candidate,
            routeSearchMethod = method,
            forceEnableMember200Function = isMember
        )
        return V8ZensanorTotalnaviSearchAction(searchCondition)
    }
}
