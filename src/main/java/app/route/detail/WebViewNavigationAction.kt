/*
 * Builds the navigation directions to the web view from a web view input argument.
 */
package app.route.detail

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections.ToWebViewDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

class WebViewNavigationAction : Function2<RouteDetailDirections.Companion, WebViewInputArg, ToWebViewDirections> {
    override fun invoke(
        directions: RouteDetailDirections.Companion,
        args: WebViewInputArg,
    ): ToWebViewDirections {
        // The directions companion passed in is not used, so the result depends only on args.
        return ToWebViewDirections(args)
    }
}
