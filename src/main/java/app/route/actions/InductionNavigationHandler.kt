/*
 * Turns a route-search-condition direction factory and a web-view argument into the navigation
 * action that opens the web view, by calling toWebView on the given factory.
 */
package app.route.actions

import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

class InductionNavigationHandler : Function2<RouteSearchConditionFragmentDirections.Companion, WebViewInputArg, NavDirections> {
    override fun invoke(actionFactory: RouteSearchConditionFragmentDirections.Companion, webViewInputArg: WebViewInputArg): NavDirections {
        return actionFactory.toWebView(webViewInputArg)
    }
}
