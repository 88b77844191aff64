package app.route.actions

import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

class ToWebViewSecondaryAction : (RouteSearchConditionFragmentDirections.Companion, WebViewInputArg) -> NavDirections {
    /**
     * [factory] is not used. The destination comes from the companion toWebView, with [input]
     * as its argument.
     */
    override fun invoke(
        factory: RouteSearchConditionFragmentDirections.Companion,
        input: WebViewInputArg
    ): NavDirections =
        RouteSearchConditionFragmentDirections.toWebView(input)
}
