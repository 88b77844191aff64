/*
 * Returns the NavHostFragment stored under a tag, creating one for the given graph and adding it
 * to the fragment container when none exists.
 */
package app.nav

import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.lanretix.naviwalkplus.R

internal fun FragmentManager.getOrCreateNavHostFragment(fragmentTag: String, navGraphIdResId: Int): NavHostFragment {
    var navHostFragment = findFragmentByTag(fragmentTag) as NavHostFragment?
    if (navHostFragment == null) {
        val navController = NavHostFragment.create(navGraphIdResId)
        // commitNow adds it synchronously, so a later lookup by the same tag finds it instead of
        // creating another.
        beginTransaction().add(R.id.fragment_container, navController, fragmentTag).commitNow()
        navHostFragment = navController
    }
    return navHostFragment
}
