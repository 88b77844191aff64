/*
 * Pairs a reselected tab menu item with whether the back stack was popped. tabId is derived in
 * init from the item id, and as a body property it stays out of equals and copy.
 */
package app.nav

import android.view.MenuItem
import app.navigation.NavTab
import tabs.toBottomTab

data class TabItemReselectedResult(
    val menuItem: MenuItem,
    val wasPoppedStackAtLeastOnce: Boolean
) {
    val tabId: NavTab

    init {
        tabId = toBottomTab(menuItem.getItemId())
    }
}
