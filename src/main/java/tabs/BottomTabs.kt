package tabs

import androidx.annotation.IdRes
import app.navigation.NavTab
import com.lanretix.naviwalkplus.R

/**
 * The tab of a bottom-navigation item: each item's id is the id of its tab's navigation graph.
 * An id of no tab throws IllegalArgumentException.
 */
fun toBottomTab(@IdRes itemId: Int): NavTab = when (itemId) {
    R.id.navi_navigation -> NavTab.NAVI
    R.id.map_navigation -> NavTab.MAP
    R.id.diagram_navigation -> NavTab.DIAGRAM
    R.id.menu_navigation -> NavTab.MENU
    R.id.mypage_navigation -> NavTab.MY_PAGE
    else -> throw IllegalArgumentException("The navigation id is not defined.")
}

/**
 * The id of the bottom-navigation item of a tab, which is the id of the tab's navigation graph.
 */
@IdRes
fun toMenuItemId(tab: NavTab): Int = when (tab) {
    NavTab.NAVI -> R.id.navi_navigation
    NavTab.MAP -> R.id.map_navigation
    NavTab.DIAGRAM -> R.id.diagram_navigation
    NavTab.MENU -> R.id.menu_navigation
    NavTab.MY_PAGE -> R.id.mypage_navigation
}
