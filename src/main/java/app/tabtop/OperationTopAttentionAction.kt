package app.tabtop

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import kotlinx.coroutines.launch

internal class OperationTopAttentionAction(private val fragment: OperationTopFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.operationViewModel
        // Launched in viewModelScope because invoke is not a suspending function.
        viewModel.viewModelScope.launch {
            viewModel.emit(OperationTopAction.OnClickNotificationSetting)
        }
    }
}
