/*
 * Gives a handler that, on each Unit signal, sets loading to true only while a refresh is running.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

context(viewModel: PoiResultContainerViewModel)
val ResultFlagResetCoroutine: suspend (Unit) -> Unit
    get() =
        {
            if (viewModel.isRefreshingState.value) {
                viewModel.isLoadingState.value = true
            }
        }
