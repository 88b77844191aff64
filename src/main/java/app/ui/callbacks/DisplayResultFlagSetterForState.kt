/*
 * Sets isLoadingState on the view model to true for any filter passed in, null included.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import diagram.filter.DrabeRa

class DisplayResultFlagSetterForState(private val viewModel: DiagramDetailViewModel) {
    suspend operator fun invoke(filter: DrabeRa?) {
        viewModel.isLoadingState.value = true
    }
}
