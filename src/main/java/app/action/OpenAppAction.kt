/*
 * Deep-link action that opens the app on a chosen tab, read from the tab query parameter.
 */
package app.action

import android.net.Uri
import app.navigation.NavTab

/**
 * 特定のタブを表示するアプリ起動Action。
 *
 * - unknown tab は NAVI にフォールバック済み。
 */
internal data class OpenAppAction(
    val targetTabType: NavTab
) : DeepLinkAction {
    /**
     * Both overrides are getters, so tab always mirrors targetTabType.
     */
    override val tab get() = targetTabType
    override val isLaunchable get() = true

    companion object {
        fun fromUri(uri: Uri): OpenAppAction {
            // Example: tab=mypage gives MY_PAGE, while a missing or unknown value such as tab=foo
            // gives NAVI.
            val tabType = when (uri.getQueryParameter("tab")) {
                "map" -> NavTab.MAP
                "diagram" -> NavTab.DIAGRAM
                "mypage" -> NavTab.MY_PAGE
                "menu" -> NavTab.MENU
                else -> NavTab.NAVI
            }
            return OpenAppAction(tabType)
        }
    }
}
