package com.lanretix.naviwalkplus.route.routedetail

import kotlinx.coroutines.flow.launchIn
import androidx.lifecycle.viewModelScope
import app.startup.flow.CollectFlowHelper

internal class ValdeVanObserver(
    private val viewModel: RouteDetailViewModel,
) {

    suspend operator fun invoke(key: String) {
        // The previous collection is cancelled first, so only one key ever updates
        // selectValdeVan in the header.
        viewModel.loadJob?.cancel()
        val flow = viewModel.valdeVanUseCase.getIsBookmarkStream(key)
        val select: suspend (Any?) -> Unit = { selected ->
                    viewModel.headerStatusState.value = viewModel.headerStatusState.value.copy(selectValdeVan = selected as Boolean)
                }
        viewModel.loadJob = CollectFlowHelper(flow, select, 2)
            .launchIn(viewModel.viewModelScope)
    }
}
