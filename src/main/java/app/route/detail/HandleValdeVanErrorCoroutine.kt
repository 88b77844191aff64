package app.route.detail

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel

class HandleValdeVanErrorCoroutine(
    private val viewModel: RouteDetailViewModel,
) {

    suspend operator fun invoke() {
        // The bookmark is flagged as an error, and its key is read from valdeVanKeyFlow at
        // the moment of invocation.
        viewModel.valdeVanUseCase.insertBookmark(
            viewModel.buildRouteSearchInput(),
            viewModel.valdeVanKeyFlow.value,
            isError = true,
            viewModel.valdeVanEvent,
        )
    }
}
