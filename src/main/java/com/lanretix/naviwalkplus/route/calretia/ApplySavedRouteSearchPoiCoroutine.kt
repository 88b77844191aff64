package com.lanretix.naviwalkplus.route.calretia

import app.usecase2.RouteSearchExecutor

/**
 * [CalreTiaViewModel.applySavedRouteSearchPoiOrDefault] からの抜粋
 */
internal class ApplySavedRouteSearchPoiCoroutine(
    private val viewModel: CalreTiaViewModel
) {

    private val executor: RouteSearchExecutor
        get() = viewModel.routeSearchConditionUseCase.getUseCaseStatusFlow()

    suspend operator fun invoke() {

        // shouldNotify is false, so the restored POI input is marked as not coming from a
        // search request.
        viewModel.poiInputLiveData.value = CalreTiaViewModel.NaviPoiInput(
            poiInput = executor.loadRouteSearchPoiInput(),
            shouldNotify = false,
        )

    }

}
