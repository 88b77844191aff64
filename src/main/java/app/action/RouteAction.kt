/*
 * Sealed family of route deep-link actions. Every subclass inherits the NAVI tab and can run in
 * any app state.
 */
package app.action

import app.navigation.NavTab
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg

sealed class RouteAction : DeepLinkAction {
    override val tab = NavTab.NAVI
    override val isLaunchable = true
    companion object Companion

    /**
     * Carries the argument for a slide route search summary.
     */
    data class SlideRouteSummary(
        val slideRouteSearchInputArg: SlideRouteSearchInputArg
    ) : RouteAction()

    /**
     * Accepts only the specify-route-detail variant of the route summary argument.
     */
    data class RouteSummary(
        val routeSummaryInputArg: RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg
    ) : RouteAction()
}
