package app.ui.callbacks2

import app.nav.navigateUp
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment

// Fragment/dialog callbacks, selected by kind.
class FragmentActionRunner(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {
    /**
     * Only kinds 0 and 1 differ. Every other value clears the dialog on an
     * MinoToNotificationSettingViewModel target.
     */
    override fun invoke() {
        when (kind) {
            0 -> { val vm = target as StepCountMileageTopViewModel; vm.clearLoadingState(vm.uiState) }
            1 -> (target as GoHomeSettingFragment).navigateUp()
            else -> (target as MinoToNotificationSettingViewModel).updateDialog(null)
        }
    }
}
