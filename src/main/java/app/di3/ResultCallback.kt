package app.di3

import androidx.lifecycle.lifecycleScope
import app.startup.flow.StartupState
import com.lanretix.naviwalkplus.MainActivity
import kotlinx.coroutines.launch

class ResultCallback(
    val restoreState: Boolean,
    val activity: MainActivity
) : Function1<StartupState, Unit> {

    override fun invoke(state: StartupState) {
        // Bottom navigation is set up only without restored state. Startup events run in both
        // cases.
        if (!restoreState) {
            activity.setupBottomNavigation(false)
        }
        activity.lifecycleScope.launch {
            StartupEventsCoroutine(activity, state)
        }
    }
}
