package bottomnav

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.nav.TabItemReselectedResult
import com.google.android.material.navigation.NavigationBarView

/**
 * Takes a reselected tab back to its first screen, then passes on the item and whether any screen
 * was popped to get there.
 */
internal class NavItemReselectedHandler(
    private val graphIdToTagMap: SparseArray<String>,
    private val fragmentManager: FragmentManager,
    private val onItemReselectedAction: (TabItemReselectedResult) -> Any?,
) : NavigationBarView.OnItemReselectedListener {

    override fun onNavigationItemReselected(item: MenuItem) {
        // The cast throws if no host was added under the item's tag.
        val navController = (fragmentManager.findFragmentByTag(graphIdToTagMap.get(item.itemId)) as NavHostFragment).navController
        val popped = navController.popBackStack(navController.graph.startDestinationId, false)
        onItemReselectedAction(TabItemReselectedResult(item, popped))
    }
}
