/*
 * Forwards the image argument fixed at construction to the view model's show-more-image event each
 * time emit runs in a coroutine.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg

/**
 * [PoiResultItemViewModel.showMoreImageEvent] を発火させる。
 */
internal class ShowAllImageEmitter(
    private val viewModel: PoiResultItemViewModel,
    private val imageArg: PoiImageInputArg,
) {
    suspend fun emit() {
        viewModel.showMoreImageEvent.emit(imageArg)
    }
}
