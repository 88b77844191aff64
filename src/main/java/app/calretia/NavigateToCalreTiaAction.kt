/*
 * Turns the CalreTia directions companion into an action-only navigation direction with a fixed
 * action id and no arguments; the companion passed in is not used.
 */
package app.calretia

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.calretia.CalreTiaDirections

internal class NavigateToCalreTiaAction : (CalreTiaDirections.Companion) -> NavDirections {
    override fun invoke(directions: CalreTiaDirections.Companion): NavDirections {
        return ActionOnlyNavDirections(2131297514)
    }
}
