package app.mypage.actions

import androidx.navigation.NavDirections
import app.route4.Route
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

/**
 * Builds a navigation `Directions` action that navigates to a web view for [webPageType].
 *
 * The action differs by navigation source ([kind]):
 *  - kind 0 → [TopNavDirections.ToWebView]
 *  - other → [TabTopDirections.ToWebView]
 */
internal class WebViewNavigation(
    private val webPageType: Route,
    private val kind: Int
) : (Any?) -> NavDirections {

    /**
     * receiver is ignored. Both branches pass the same WebViewInputArg with false and differ only
     * in the directions class.
     */
    override fun invoke(receiver: Any?): NavDirections =
        when (kind) {
            // Only kind 0 uses TopNavDirections; every other value, negatives included, uses
            // TabTopDirections.
            0 -> TopNavDirections.ToWebView(
                WebViewInputArg.create(webPageType, false)
            )
            else -> TabTopDirections.ToWebView(
                WebViewInputArg.create(webPageType, false)
            )
        }
}
