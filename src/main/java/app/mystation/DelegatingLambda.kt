/*
 * Implements a no-argument callback chosen by capturedId. Id 0 launches ClickHistoryShowMore with
 * the fragment's view model and the history list. Any other id treats capturedCtx as a
 * one-argument function and applies it to capturedTarget.
 */
package app.mystation

import androidx.lifecycle.viewModelScope
import app.ui.routemodel.DiagramHistoryListUiModel
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import kotlinx.coroutines.launch

class DelegatingLambda(val capturedId: Int, val capturedCtx: Any?, val capturedTarget: Any?) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (capturedId) {
            0 -> {
                val fragment = capturedCtx as MyStationRegisterTopFragment
                val historyUiModel = capturedTarget as DiagramHistoryListUiModel
                val viewModel = fragment.myStationViewModel
                val historyList = historyUiModel.historyList
                viewModel.viewModelScope.launch { ClickHistoryShowMore(viewModel, historyList)() }
            }
            else -> (capturedCtx as Function1<Any?, Any?>).invoke(capturedTarget)
        }
        // Both branches yield Unit, whatever the delegated function returned.
        return Unit
    }
}
