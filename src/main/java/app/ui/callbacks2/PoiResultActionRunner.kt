/*
 * Runs one POI-result action, chosen by kind, on an untyped target. Kinds 0 to 3 are fixed, and
 * any other kind starts the arrival-button emitter in resultViewModel's scope.
 */
package app.ui.callbacks2

import androidx.lifecycle.viewModelScope
import app.diagram.register.DiagramRegisterTopFragment
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import kotlinx.coroutines.launch
import app.poi.detail.ArrivalButtonClickEmitter

// POI-result callbacks, selected by kind.
class PoiResultActionRunner(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 is what ObserveNaviMileageCoroutine's failure dialog uses for its positive
            // button.
            0 -> { val vm = target as StepCountMileageTopViewModel; vm.clearLoadingState(vm.uiState) }
            1 -> (target as MinoToNotificationSettingViewModel).updateDialog(null)
            2 -> (target as DiagramRegisterTopFragment).retry()
            // Kind 3 takes another no-argument callback as its target and forwards the call to it.
            3 -> { val body = target as (() -> Unit)?; body?.invoke() }
            else -> {
                val fragment = target as PoiResultItemFragment
                val vm = fragment.resultViewModel
                vm.viewModelScope.launch { ArrivalButtonClickEmitter(vm).emit() }
            }
        }
    }
}
