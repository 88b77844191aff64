package app.route.detail

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel

class HandleValdeVanErrorCoroutine(
    private val viewModel: RouteDetailViewModel,
) {

    suspend operator fun invoke() {
        // A free user over the free limit still gets the bookmark saved, up to the global limit:
        // the bookmark list enables only a free user's first three, so the extra one stays locked
        // until membership. Its key is read from valdeVanKeyFlow at the moment of invocation.
        viewModel.valdeVanUseCase.insert(
            viewModel.buildRouteSearchInput(),
            viewModel.valdeVanKeyFlow.value.orEmpty(),
            byPassLimitCheck = true,
            viewModel.valdeVanEvent,
        )
    }
}
