/*
 * Runs one of several no-argument dialog and screen actions picked by caseId against captured,
 * casting captured separately in each case. Every case returns Unit.
 */
package app.ui.callbacks2

import androidx.lifecycle.viewModelScope
import analytics.bridge.NavigationType
import app.norvorio.DeepLinkNavigateActions
import app.databinding.BaseRequestParamBuilder
import app.navigation.sharedflow.ActionNavigator
import app.route.ui.ComposeDialogState
import app.route.ui.ComposeDialogUiModel
import com.lanretix.naviwalkplus.diagram.minoto.notification.fetchSettings
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingFragment
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import kotlinx.coroutines.launch

/**
 * No-argument callbacks; [caseId] selects which one runs against [captured].
 */
class DialogActionHandler(
    val captured: Any?,
    val caseId: Int
) : Function0<Unit> {
    override fun invoke() {
        // Any caseId other than 0 to 4, negative ones included, runs the negative button action of
        // a ComposeDialogUiModel.
        when (caseId) {
            // The binding's own view model is read and then set back on it, so it binds again.
            0 -> { val b=captured as BaseRequestParamBuilder; b.setResult(b.result) }
            1 -> { (captured as MyPageTopViewModel).fetchGoHome() }
            // The error-dialog flag is set on the view model before the modal navigation to
            // station registration starts.
            2 -> { (captured as MinoToNotificationSettingFragment).let { fragment -> fragment.viewModel.shouldShowErrorDialog = true; ActionNavigator.ActionNavigatorDefaults.navigateTo(fragment, fragment, NavigationType.MODAL) { DeepLinkNavigateActions.toMyStationRegisterFromNotificationSetting() } } }
            // fetchSettings is started in a coroutine bound to the view model's scope.
            3 -> { val viewModel = captured as MinoToNotificationSettingViewModel; viewModel.viewModelScope.launch { fetchSettings(viewModel) } }
            // captured must be the MessageDialog variant of ComposeDialogState, or the second cast
            // throws.
            4 -> { val st=captured as ComposeDialogState; (st as ComposeDialogState.MessageDialog).buttonClickAction.invoke() }
            else -> { (captured as ComposeDialogUiModel).negativeButtonAction.invoke() }
        }
    }
}
