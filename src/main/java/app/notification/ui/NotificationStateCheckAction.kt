package app.notification.ui

import androidx.lifecycle.viewModelScope
import app.ui.callbacks2.DialogActionHandler
import app.ui.callbacks2.UiActionHandler
import com.lanretix.naviwalkplus.diagram.minoto.notification.MyStationCheckCoroutine
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import app.route.ui.ComposeDialogUiModel
import kotlinx.coroutines.launch
import resources.fromResId
import text.TextResource

class NotificationStateCheckAction(
    val viewModel: MinoToNotificationSettingViewModel
) : () -> Unit {
    override fun invoke() {
        // Throws whenever the UI state is not SuccessState.
        val successState = viewModel.getUiState() as? NotificationSettingUiState.Success
            ?: throw IllegalArgumentException("Required value was null.")
        // Continues at once when notifications are off or at least one station is enabled. With
        // notifications on and an empty or fully disabled list, the dialog is shown instead.
        if (!successState.isEnableNotificationSetting || successState.myStationList.any { it.enabled }) {
            viewModel.viewModelScope.launch(
                block = MyStationCheckCoroutine(
                    viewModel,
                    successState,
                    null
                )
            )
            // Returning here keeps the dialog from also being shown.
            return
        }
        // notifications are on but no station is enabled: ask the user first
        viewModel.updateDialog(
            ComposeDialogUiModel(
                message = TextResource.fromResId(2131952271),
                onPositiveButtonClick = UiActionHandler(viewModel, 4),
                onDismissRequest = DialogActionHandler(viewModel, 3)
            )
        )
    }
}
