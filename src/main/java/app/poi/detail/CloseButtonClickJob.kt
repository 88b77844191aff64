/*
 * Emits a single Unit on the view model's close event flow when invoked.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel

class CloseButtonClickJob(private val viewModel: PoiResultItemViewModel) {

    suspend operator fun invoke() {
        viewModel.closeEvent.emit(Unit)
    }
}
