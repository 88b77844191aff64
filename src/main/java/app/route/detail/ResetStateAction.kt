/*
 * Disables the route share button and starts a new fetch of the route share data.
 */
package app.route.detail

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment

class ResetStateAction(
    private val routeDetailFragment: RouteDetailFragment,
) : Function0<Unit> {

    override fun invoke() {
        with(routeDetailFragment) {
            with(viewModel) {
                // A copied state is assigned so that observers of the state see the change, and
                // the button is already off when the fetch begins.
                headerStatusState.value = headerStatusState.value.copy(enableRouteShareButton = false)
                fetchRouteShare(routeShareFareEvent)
            }
        }
    }
}
