package app.tabtop

import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment

internal class OperationTopAttentionAction(private val fragment: OperationTopFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.operationViewModel
        // The view model launches in its own scope, because invoke is not a suspending function.
        viewModel.onClickMinoToNotificationSetting()
    }
}
