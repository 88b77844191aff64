/*
 * Watches the route map's navigation state and applies the view model's current state once. It
 * waits for the first state that should show the navigation button while an initial update is
 * still pending, then unregisters itself.
 */
package app.handlers

import androidx.lifecycle.Observer
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel

class RouteStateObserver(
    private val fragment: RouteMapFragment
) : Observer<NavigationStateUiModel> {
    override fun onChanged(state: NavigationStateUiModel) {
        if (fragment.routeMapViewModel.needsInitialUpdate && state.shouldShowNavigationButton) {
            fragment.routeMapViewModel.apply {
                // The flag is cleared before dispatching, so a state change caused by the dispatch
                // cannot trigger a second apply.
                needsInitialUpdate = false
                dispatch(RouteMapViewModel.Action.ApplyState(currentState()))
            }
            // Removing the observer makes this a one-shot; later states are ignored even if the
            // flag is set again.
            fragment.routeMapViewModel.navigationState.removeObserver(this)
        }
    }
}
