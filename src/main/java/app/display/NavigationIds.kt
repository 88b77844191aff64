/*
 * Converts between navigation tabs and their menu item ids, in both directions.
 */
package app.display

import androidx.annotation.IdRes
import app.navigation.NavTab
import com.lanretix.naviwalkplus.R

@IdRes
fun NavTab.getNavTabId(): Int = when (this) {
    NavTab.NAVI -> R.id.navigation
    NavTab.MAP -> R.id.navigation_map
    NavTab.DIAGRAM -> R.id.navigation_dashboard
    NavTab.MENU -> R.id.navigation_plan
    NavTab.MY_PAGE -> R.id.navigation_settings
}

/**
 * 指定された ID に対応する [NavTab] を返します。
 *
 * @param itemId ナビゲーション項目の ID
 * @return 対応する [NavTab]
 */
fun findNavTabById(@IdRes itemId: Int): NavTab {
    // Linear search over every tab, comparing getNavTabId. An id that matches no tab throws
    // IllegalArgumentException instead of returning null.
    return NavTab.entries.find { it.getNavTabId() == itemId }
        ?: throw IllegalArgumentException("The navigation id is not defined.")
}
