package app.diagram.sydelia

import app.sydelia.SydeLiaUpdateResult
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import kotlinx.coroutines.flow.FlowCollector

class ValidStopFilter(
    val downstream: FlowCollector<Boolean>,
    val viewModel: SydeLiaListViewModel
) : FlowCollector<SydeLiaUpdateResult?> {

    override suspend fun emit(value: SydeLiaUpdateResult?) {
        // Emits false for a FromDiagramDetail (fixed) input or a null update, and true otherwise.
        val isValid = viewModel.inputArg !is SydeLiaListInputArg.FromDiagramDetail && value != null
        downstream.emit(isValid)
    }
}
