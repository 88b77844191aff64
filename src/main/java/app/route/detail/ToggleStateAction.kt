/*
 * Toggles the ValdeVan registration of the current route by launching OnClickValdeVanCoroutine in
 * the view model's scope.
 */
package app.route.detail

import androidx.lifecycle.viewModelScope
import app.transit.request.ValdeVanRequest
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import kotlinx.coroutines.launch

class ToggleStateAction(
    val routeDetailFragment: RouteDetailFragment,
) : Function0<Unit> {

    override fun invoke() {
        with(routeDetailFragment) {
            with(viewModel) {
                // True means register, which is the opposite of the header's current
                // selectValdeVan state.
                val isRegister: Boolean = headerStatusState.value.selectValdeVan.not()
                // The request and the route key are read before the launch, so the coroutine works
                // with the values from the moment of the tap.
                val bookmarkRequest: ValdeVanRequest = buildRouteSearchInput()
                val routeId = valdeVanKeyFlow.value
                viewModelScope.launch {
                    OnClickValdeVanCoroutine(isRegister, viewModel, bookmarkRequest, routeId)()
                }
            }
        }
    }
}
