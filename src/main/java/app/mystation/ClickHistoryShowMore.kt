/*
 * Forwards the fixed list of diagram histories to the view model's navigation channel, suspending
 * until the emit completes.
 */
package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory

class ClickHistoryShowMore(
    private val viewModel: MyStationRegisterTopViewModel,
    private val histories: List<DiagramHistory>
) {

    suspend operator fun invoke() {
        viewModel.navigateChannel.emit(histories)
    }
}
