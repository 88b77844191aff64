package app.poi.detail

import app.map3.LocationMode
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

/**
 * Ignores the LocationMode and marks loading only while a refresh is running.
 */
context(viewModel: PoiResultContainerViewModel)
val ResultFlagResetAltCoroutine: suspend (LocationMode) -> Unit
    get() =
        {
            if (viewModel.isRefreshingState.value) {
                viewModel.isLoadingState.value = true
            }
        }
