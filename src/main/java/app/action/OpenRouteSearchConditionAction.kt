/*
 * Deep-link action that opens the route search condition screen with the given arguments on the
 * NAVI tab and can run in any app state.
 */
package app.action

import app.navigation.NavTab
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg

internal data class OpenRouteSearchConditionAction(
    val inputArg: RouteSearchConditionInputArg
) : DeepLinkAction {
    override val tab = NavTab.NAVI
    override val isLaunchable = true
    companion object Companion
}
