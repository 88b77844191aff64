/*
 * Passes the share model captured at construction to the fragment's onRouteLoaded when invoked.
 */
package app.route.detail

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment

class ShareUiModelAction(
    private val routeDetailFragment: RouteDetailFragment,
    private val routeShareUiModel: RouteShareUiModel,
) : Function0<Unit> {

    override fun invoke() {
        with(routeDetailFragment) {
            onRouteLoaded(routeShareUiModel)
        }
    }
}
