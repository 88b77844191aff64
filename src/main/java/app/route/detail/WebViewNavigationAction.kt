package app.route.detail

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragmentDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragmentDirections.ToWebViewDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

/**
 * Builds the web view destination from the given input arg.
 */
class WebViewNavigationAction : Function2<RouteDetailFragmentDirections.Companion, WebViewInputArg, ToWebViewDirections> {
    override fun invoke(
        directions: RouteDetailFragmentDirections.Companion,
        args: WebViewInputArg,
    ): ToWebViewDirections {
        return ToWebViewDirections(args)
    }
}
