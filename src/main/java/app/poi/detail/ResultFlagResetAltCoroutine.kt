package app.poi.detail

import app.map3.MapEvent
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

/**
 * Ignores the MapEvent and marks loading only while a refresh is running.
 */
context(viewModel: PoiResultContainerViewModel)
val ResultFlagResetAltCoroutine: suspend (MapEvent) -> Unit
    get() =
        {
            if (viewModel.isRefreshingState.value) {
                viewModel.isLoadingState.value = true
            }
        }
