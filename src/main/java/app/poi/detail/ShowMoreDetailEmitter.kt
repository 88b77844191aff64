/*
 * Forwards the labeled value list fixed at construction to the view model's show-more-detail event
 * each time emit runs in a coroutine.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.PoiLabeledValue
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel

/**
 * [PoiResultItemViewModel.showMoreDetailEvent] を発火させる。
 */
internal class ShowMoreDetailEmitter(
    private val viewModel: PoiResultItemViewModel,
    private val labeledValues: List<PoiLabeledValue>,
) {
    suspend fun emit() {
        viewModel.showMoreDetailEvent.emit(labeledValues)
    }
}
