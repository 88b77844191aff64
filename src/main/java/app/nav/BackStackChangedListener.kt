/*
 * Reacts to back stack changes in a bottom-navigation setup. Unless the shared flag says to skip
 * the check, it selects the default tab once no entry named after the first fragment remains. It
 * then makes sure the selected NavController shows a destination.
 */
package app.nav

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

internal class BackStackChangedListener(
    private val checkBackStack: Ref.BooleanRef,
    private val fragmentManager: FragmentManager,
    private val firstFragmentTag: String,
    private val bottomNavigationView: BottomNavigationView,
    private val defaultItemId: Int,
    private val selectedNavController: MutableLiveData<NavController>
): FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // The labelled run lets return@run skip the default selection as soon as a matching entry
        // is found.
        if (!checkBackStack.element) {
            run {
                for (i in 0 until fragmentManager.backStackEntryCount) {
                    val entry = fragmentManager.getBackStackEntryAt(i)
                    if (entry.name == firstFragmentTag) {
                        return@run
                    }
                }
                bottomNavigationView.selectedItemId = defaultItemId
            }
        }
        selectedNavController.value?.let {
            // A controller with no current destination is sent to its own graph, which shows that
            // graph's start destination.
            if (it.currentDestination == null) {
                it.navigate(it.graph.id)
            }
        }
    }
}
