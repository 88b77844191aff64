package app.action

import android.net.Uri
import app.minoto.NavigateAction
import app.mypage.NavigationActionLambda
import app.mypage.actions.RouteUriHandler
import app.mystation.NavigationInstallLambda
import app.norvorio.DeepLinkNavigateActions
import app.route.ui.RouteDeepLinkMapper
import app.ui.callbacks.NavigateLambda
import app.ui.routemodel.SwitchMapFunction
import app.ui.routemodel.SwitchSelectFunction

/**
 * The launch URIs the app accepts: `<path>/<subPath>` (after `zensanor_lp/launchapp/` in an app
 * link, or host and first path segment in a custom-scheme URI) and the handler that turns the URI
 * into a [DeepLinkAction]; a handler returns null when the URI's parameters don't make an action.
 */
enum class DeepLinkEntry(
    val path: String,
    val subPath: String?,
    val handler: (Uri) -> DeepLinkAction?,
) {
    OPEN_APP("open", null, { OpenAppAction.fromUri(it) }),
    DIAGRAM("diagram", null, { DeepLinkNavigateActions.toDiagram(it) }),
    DIAGRAM_TOP("diagram", "top", { NavigationActionLambda(3).invoke(it) as DeepLinkAction }),
    MINOTO("diagram", "minoto", { NavigateLambda(3).invoke(it) as DeepLinkAction? }),
    OPERATION_NOTIFICATION_SETTING("diagram", "notification", { OperationNotificationSettingAction.instance }),
    OPEN_ROUTE_SEARCH_CONDITION("route", "condition", paramToCommonToolbarRouteSearchCondition),
    OPEN_TRANSFER_ALARM_EDIT("navi", "evtatec", { NaviTabAction.instance }),
    SHADE_MAP("map", "shade", { MapTabAction.instance }),
    MILEAGE("menu", "mileage", { MenuTabAction.instance }),
    INSTALL_APP("install", null, { NavigationInstallLambda(3).invoke(it) as DeepLinkAction? }),
    OPEN_ROUTE_DETAIL("route", "detail", RouteDeepLinkMapper()),
    OPEN_ROUTE_SEARCH("route", "search", { RouteUriHandler(2).invoke(it) as DeepLinkAction? }),
    HOME_OFFICE_SETTING("menu", "homeoffice", { NavigateAction(1).invoke(it) as DeepLinkAction? }),
    OPEN_BROWSER("browser", null, { it.handleOpenUrl() }),
    OPEN_WEB_VIEW("webview", null, { SwitchMapFunction(2).invoke(it) as DeepLinkAction? }),
    USER_PROFILE("userprofile", null, { SwitchSelectFunction(2).invoke(it) as DeepLinkAction? }),
    NOOP("", null, { it.handleNoop() }),
}
