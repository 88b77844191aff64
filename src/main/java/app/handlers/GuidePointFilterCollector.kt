package app.handlers

import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards values downstream only while the route map is in guide-point mode.
 */
class GuidePointFilterCollector<T>(
    val thisButton: FlowCollector<T>,
    val viewModel: RouteMapViewModel,
) : FlowCollector<T> {

    /**
     * The mode is checked on every value rather than once, so a mode change applies from the next
     * emission.
     */
    override suspend fun emit(navigationRoute: T) {
        // Only forward when the map is in guide-point mode; silently drop otherwise.
        if (viewModel.mode != RouteMapViewModel.Mode.GUIDE_POINT) return
        // Values pass through unchanged and in order.
        thisButton.emit(navigationRoute)
    }
}
