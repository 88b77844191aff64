/*
 * Turns deep-link query parameters into route-search arguments and holds small mappers used by
 * this package.
 */
package app.action

import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.route.selection.RouteAnchor
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg

/**
 * Handler for a deep link that opens the route search condition screen at the section named by the
 * anchor query parameter.
 */
internal val paramToCommonToolbarRouteSearchCondition: (Uri) -> DeepLinkAction? = {
    val routeAnchor = getRouteAnchor(it)

    // 全経路の設定画面へ遷移
    OpenRouteSearchConditionAction(
        RouteSearchConditionInputArg.NoNavInputArg(anchorSectionType = routeAnchor)
    )
}

/**
 * A missing, empty or unrecognized anchor value gives null, which leaves anchorSectionType unset.
 */
internal fun getRouteAnchor(it: Uri) = when (it.getQueryParameter("anchor")) {
    "common" -> RouteAnchor.COMMON
    "bicycle" -> RouteAnchor.BICYCLE
    "car" -> RouteAnchor.CAR
    "transportation" -> RouteAnchor.TRANSPORTATION

    "pickup_route" -> RouteAnchor.PICKUP_ROUTE

    "" -> null
    null -> null
    else -> null
}

internal fun UiEvent.mapSelectPlace() = Unit// 遷移先Arguments無し

internal fun RouteSearchRequestPoi.mapPoiAction(): String {
    return id
}
