package app.nav

import android.view.MenuItem
import app.navigation.NavTab
import app.display.NavigationIds

data class TabItemReselectedResult(
    val menuItem: MenuItem,
    val wasPoppedStackAtLeastOnce: Boolean
) {
    val tabId: NavTab

    /**
     * Derived once from the item id; not part of equals, hashCode or copy.
     */
    init {
        tabId = NavigationIds.findNavTabById(menuItem.getItemId())
    }
}
