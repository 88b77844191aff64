/*
 * Forwards the diagram detail input fixed at construction to the view model's transport link click
 * event each time emit runs in a coroutine.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput

/**
 * [PoiResultItemViewModel.transportLinkClickEvent] を発火させる。
 */
internal class TransportLinkClickEmitter(
    private val viewModel: PoiResultItemViewModel,
    private val input: DiagramDetailInput,
) {
    suspend fun emit() {
        viewModel.transportLinkClickEvent.emit(input)
    }
}
