/*
 * Handles bottom-navigation selection by switching between NavHostFragments stored under
 * per-menu-item tags. It first runs the supplied action. It rejects the change when state is
 * already saved or the tab is already selected. Otherwise it pops back to the first tab, and for
 * any other tab attaches the chosen host in an animated back-stack transaction. Finally it updates
 * the shared selection refs and the LiveData holding the selected NavController.
 */
package app.nav

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.handlers.UiActionLambda
import com.google.android.material.navigation.NavigationBarView
import com.lanretix.naviwalkplus.R
import kotlin.jvm.internal.Ref

internal class NavItemSelectedHandler(
    private val onNavigationItemSelectedAction: UiActionLambda,
    private val fragmentManager: FragmentManager,
    private val graphIdToTagMap: SparseArray<String>,
    private val selectedItemTag: Ref.ObjectRef<String?>,
    private val firstFragmentTag: String,
    private val isOnFirstFragment: Ref.BooleanRef,
    private val selectedNavController: MutableLiveData<NavController>
): NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The action runs before any check, so it fires even for selections that are then
        // rejected.
        onNavigationItemSelectedAction(item)

        // Fragment transactions cannot be committed after state is saved, and returning false
        // leaves the menu selection unchanged.
        if (fragmentManager.isStateSaved) {
            return false
        }

        // A menu id missing from the map gives a null tag.
        val newlySelectedItemTag: String? = graphIdToTagMap.get(item.itemId)
        if (selectedItemTag.element != newlySelectedItemTag) {
            // Popping inclusively removes the entry named after the first tab and everything above
            // it, which returns to the first tab.
            fragmentManager.popBackStack(
                firstFragmentTag,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )

            val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment

            // For tabs other than the first one, attach the selected host and record it on the back stack.
            if (firstFragmentTag != newlySelectedItemTag) {
                val fragmentTransaction = fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.nav_default_enter_anim,
                        R.anim.nav_default_exit_anim,
                        R.anim.nav_default_enter_anim,
                        R.anim.nav_default_exit_anim
                    )
                    .attach(selectedFragment)
                    .setPrimaryNavigationFragment(selectedFragment)

                for (i in 0 until graphIdToTagMap.size()) {
                    val menuItemId = graphIdToTagMap.keyAt(i)
                    val tag = graphIdToTagMap.valueAt(i)
                    if (tag != newlySelectedItemTag) {
                        val fragment = fragmentManager.findFragmentByTag(firstFragmentTag)
                        fragmentTransaction.detach(fragment as NavHostFragment)
                    }
                }
                // Naming the entry after the first tab lets the inclusive pop above find and
                // remove it on the next tab switch.
                fragmentTransaction
                    .addToBackStack(firstFragmentTag)
                    .setReorderingAllowed(true)
                    .commit()
            }

            // isOnFirstFragment becomes true only when the first tab itself was chosen.
            selectedItemTag.element = newlySelectedItemTag
            isOnFirstFragment.element = newlySelectedItemTag == firstFragmentTag
            selectedNavController.value = selectedFragment.navController
            return true
        } else {
            return false
        }
    }

}
