/*
 * Takes the startup LaunchType, sets up bottom navigation with false unless state is being
 * restored, and then runs startup events for that type in the lifecycle scope.
 */
package app.di3

import startup.LaunchType

import androidx.lifecycle.lifecycleScope
import com.lanretix.naviwalkplus.MainActivity
import kotlinx.coroutines.launch

class ResultCallback(
    val restoreState: Boolean,
    val activity: MainActivity
) : Function1<LaunchType, Unit> {

    override fun invoke(state: LaunchType) {
        if (!restoreState) {
            activity.setupBottomNavigation(false)
        }
        activity.lifecycleScope.launch {
            activity.startupEvents(state)
        }
    }
}
