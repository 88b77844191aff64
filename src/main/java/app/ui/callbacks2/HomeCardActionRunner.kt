/*
 * Wraps a target object and an integer kind as a no-argument callback. When invoked, it casts
 * target to the type that kind expects and runs one action. Coroutine work is launched in the
 * target view model's viewModelScope, so invoke returns without waiting for it. Kinds 0 to 5 are
 * fixed cases, and any other kind takes the PoiResultItemFragment branch.
 */
package app.ui.callbacks2

import app.gohome.commuterPassItemClick
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.diagram.register.DiagramRegisterTopFragment
import androidx.lifecycle.ViewModelProvider
import flow.mapping.LocationSettingViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment
import com.lanretix.naviwalkplus.mypage.top.InductionEmitter
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel
import kotlinx.coroutines.launch

// Home/diagram-area callbacks, selected by kind.
class HomeCardActionRunner(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {
    /**
     * Each branch casts target according to kind alone. A mismatched pair is accepted when the
     * runner is built and only throws ClassCastException when it is invoked.
     */
    override fun invoke() {
        when (kind) {
            // Kind 0 resets the loading state by passing the view model's own current uiState to
            // clearLoadingState.
            0 -> { val vm = target as StepCountMileageTopViewModel; vm.clearLoadingState(vm.uiState) }
            1 -> {
                val fragment = target as GoHomeSettingFragment
                fragment.viewModel.run {
                    // Launched without waiting, so the analytics tap below is sent without waiting
                    // for commuterPassItemClick to finish.
                    viewModelScope.launch { commuterPassItemClick() }
                    onResult(AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.GO_TO_HOME_CARD_SETTINGS,
                        label = AnalyticsAction.GO_HOME_SETTINGS_COMMUTER_PASS,
                        params = emptyMap(),
                    ))
                }
            }
            // Works like kind 1: the induction emitter runs in the background while the
            // REGISTER_MY_STATION tap is logged straight away.
            2 -> {
                val vm = target as MyPageTopViewModel
                vm.viewModelScope.launch { InductionEmitter(vm)() }
                vm.onResult(AnalyticsEvent.Tap(screen = AnalyticsScreen.MY_PAGE_TAB_TOP_OPERATION, label = AnalyticsAction.REGISTER_MY_STATION, params = emptyMap()))
            }
            3 -> {
                val vm = target as EvtaTecEditViewModel
                // Nothing here waits for loadSetting or handles its outcome; the callback returns
                // as soon as the coroutine is launched.
                vm.viewModelScope.launch { vm.loadSetting() }
            }
            4 -> (target as MinoToNotificationSettingViewModel).updateDialog(null)
            5 -> (target as DiagramRegisterTopFragment).retry()
            else -> {
                val fragment = target as PoiResultItemFragment
                // requireActivity throws when the fragment is not attached, so this kind must only
                // run while it is attached. The location permission and setting are asked for
                // through the activity's LocationSettingViewModel.
                ViewModelProvider(fragment.requireActivity())[LocationSettingViewModel::class.java].requestLocationSetting()
            }
        }
    }
}
