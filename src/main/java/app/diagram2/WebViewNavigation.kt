/*
 * Builds the tab top's WebView direction with the default input for Route.RedirectRoute. The
 * companion passed in is ignored.
 */
package app.diagram2

import app.route4.Route
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

class WebViewNavigation : (TabTopDirections.Companion) -> TabTopDirections.ToWebView {
    override fun invoke(actions: TabTopDirections.Companion): TabTopDirections.ToWebView {
        return TabTopDirections.ToWebView(
            WebViewInputArg.createDefault(Route.RedirectRoute)
        )
    }
}
