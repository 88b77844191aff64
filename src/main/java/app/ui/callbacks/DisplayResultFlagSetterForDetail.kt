/*
 * Sets isLoadingState on the view model to true for any diagram detail passed in, null included.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail

class DisplayResultFlagSetterForDetail(private val viewModel: DiagramDetailViewModel) {
    suspend operator fun invoke(detail: DiagramDetail?) {
        viewModel.isLoadingState.value = true
    }
}
