/*
 * Runs when Done is tapped: it saves the station settings at once or first asks the user to
 * confirm.
 */
package app.notification.ui

import androidx.lifecycle.viewModelScope
import app.ui.callbacks2.DialogActionHandler
import com.lanretix.naviwalkplus.diagram.minoto.notification.MyStationCheckCoroutine
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import app.route.ui.ComposeDialogUiModel
import kotlinx.coroutines.launch
import app.style.TextValue

class NotificationStateCheckAction(
    val viewModel: MinoToNotificationSettingViewModel
) : () -> Unit {
    override fun invoke() {
        // Precondition: the screen must be in the Success state, otherwise
        // IllegalArgumentException is thrown.
        val successState = viewModel.getUiState() as? NotificationSettingUiState.Success
            ?: throw IllegalArgumentException("Required value was null.")
        // Saves straight away when notifications are off or at least one station is enabled; an
        // empty station list with notifications on makes any false and leads to the question.
        if (!successState.isEnableNotificationSetting || successState.myStationList.any { it.enabled }) {
            viewModel.viewModelScope.launch(
                block = MyStationCheckCoroutine(
                    viewModel,
                    successState
                )
            )
            return
        }
        // notifications are on but no station is enabled: ask the user first
        viewModel.updateDialog(
            ComposeDialogUiModel(
                messageText = TextValue.ResourceText(2131952271),
                // OK closes the question and saves the settings as they are.
                positiveButtonAction = { viewModel.updateDialog(null); viewModel.viewModelScope.launch(block = MyStationCheckCoroutine(viewModel, successState)) },
                dismissAction = DialogActionHandler(viewModel, 3)
            )
        )
    }
}
