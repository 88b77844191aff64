/*
 * Runs one settings-area action, chosen by kind, on an untyped target when the callback is
 * invoked. Kind 1 branches on whether the go-home view model already holds a home/office
 * confirmation. Kind 3 navigates modally to my-station registration. Any kind above 5 treats
 * target as a Boolean visibility callback. Coroutine work runs in viewModelScope, so invoke does
 * not wait for it.
 */
package app.ui.callbacks2

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.diagram.register.DiagramRegisterTopFragment
import app.gohome.GoHomeSettingViewModel
import app.gohome.fetchHome
import app.gohome.showHomeEditWithMemberCheck
import app.navigation.sharedflow.ActionNavigator
import app.norvorio.DeepLinkNavigateActions
import analytics.bridge.NavigationType
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingFragment
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import kotlinx.coroutines.launch

// Settings-area callbacks, selected by kind.
class SettingsActionRunner(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { val vm = target as StepCountMileageTopViewModel; vm.clearLoadingState(vm.uiState) }
            1 -> {
                val fragment = target as GoHomeSettingFragment
                fragment.viewModel.run {
                    val homeOffice = uiModelState.value.homeOfficeConfirmResponse
                    // With no confirmation response yet, the home data is fetched again using
                    // RETRY and no analytics are sent. When a response exists,
                    // showHomeEditWithMemberCheck is started with it and the GO_HOME_SETTINGS_HOME
                    // tap is logged.
                    if (homeOffice == null) {
                        val action = GoHomeSettingViewModel.FetchAction.RETRY
                        viewModelScope.launch { fetchHome(action) }
                    } else {
                        viewModelScope.launch {
                            showHomeEditWithMemberCheck(homeOffice)
                        }
                        onResult(AnalyticsEvent.Tap(
                            screen = AnalyticsScreen.GO_TO_HOME_CARD_SETTINGS,
                            label = AnalyticsAction.GO_HOME_SETTINGS_HOME,
                            params = emptyMap(),
                        ))
                    }
                }
            }
            2 -> (target as MyPageTopViewModel).fetchGoHome()
            3 -> (target as MinoToNotificationSettingFragment).let {
                // The flag is set before navigateTo, so the view model already holds it by the
                // time the modal navigation runs.
                it.viewModel.shouldShowErrorDialog = true
                ActionNavigator.ActionNavigatorDefaults.navigateTo(it, it, NavigationType.MODAL) { DeepLinkNavigateActions.toMyStationRegisterFromNotificationSetting() }
            }
            4 -> (target as MinoToNotificationSettingViewModel).updateDialog(null)
            5 -> (target as DiagramRegisterTopFragment).retry()
            else -> { val changeDialogVisibleAction = target as (Boolean) -> Unit; changeDialogVisibleAction(false) }
        }
    }
}
