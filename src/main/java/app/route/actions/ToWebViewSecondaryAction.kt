package app.route.actions

import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

class ToWebViewSecondaryAction : (RouteSearchConditionFragmentDirections.ActionFactory, WebViewInputArg) -> NavDirections {
    /**
     * [factory] is not used. The destination comes from the static actionToWebView, with [input]
     * as its argument.
     */
    override fun invoke(
        factory: RouteSearchConditionFragmentDirections.ActionFactory,
        input: WebViewInputArg
    ): NavDirections =
        RouteSearchConditionFragmentDirections.ActionFactory.actionToWebView(input)
}
