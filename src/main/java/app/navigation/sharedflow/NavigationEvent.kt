/*
 * Declares navigation events that run through execute; MemberUpdateWebView carries the URL input
 * of a member-update web page.
 */
package app.navigation.sharedflow

import app.navigation.NavTab
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

interface NavigationEvent {
    fun execute()

    data class MemberUpdateWebView(
        val input: WebViewInputArg.Url,
    ) : NavigationEvent {
        override fun execute() {
            val tab = NavTab.NAVI
        }
    }
}
