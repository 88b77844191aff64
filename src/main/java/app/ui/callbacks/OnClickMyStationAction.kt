/*
 * Invoking emits Unit on the view model's dialog channel, suspending while emit waits.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel

class OnClickMyStationAction(val viewModel: DiagramDetailViewModel) {
    suspend operator fun invoke() {
        viewModel.dialogChannel.emit(Unit)
    }
}
