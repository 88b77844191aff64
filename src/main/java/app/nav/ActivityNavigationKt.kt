/*
 * Navigates the activity's NavHostFragment in the fragment container to a destination, passing
 * optional arguments.
 */
package app.nav

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.lanretix.naviwalkplus.R

internal fun FragmentActivity.navigateTo(@IdRes destinationId: Int, bundle: Bundle?) {
    // requireNotNull throws if the container is empty or holds a fragment of another type.
    val navController = requireNotNull(
        supportFragmentManager.findFragmentById(R.id.fragment_container) as? NavHostFragment
    ).navController
    navController.navigate(destinationId, bundle)
}
