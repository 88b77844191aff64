/*
 * Maps a kind to one of three map or POI actions on an untyped target, run when the callback is
 * invoked. Kinds 0 and 1 are fixed, and any other kind is the PoiResultItemFragment case.
 */
package app.ui.callbacks2

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.nav.showFragmentDialogWithDefaults
import app.style.TextValue
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.map.MapSettingFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import kotlinx.coroutines.launch
import app.poi.detail.MyPoiButtonClickJob

// Map/POI-settings callbacks, selected by kind.
class MapPoiActionRunner(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // After clearing the loading state, this kind also emits Unit on
            // activityRecognitionChannel, the same signal that ConnectGoogleFitCoroutine sends.
            0 -> { val vm = target as StepCountMileageTopViewModel; vm.clearLoadingState(vm.uiState); vm.viewModelScope.launch { vm.activityRecognitionChannel.emit(Unit) } }
            1 -> {
                val fragment = target as MapSettingFragment
                fragment.showFragmentDialogWithDefaults(
                    messageText = TextValue.fromResource(R.string.map_setting_my_station_preregister_dialog_message),
                    positiveButtonRes = R.string.dialog_ok,
                )
            }
            else -> {
                val fragment = target as PoiResultItemFragment
                val vm = fragment.resultViewModel
                // The job runs in resultViewModel's scope, while the MY_POI tap on POI_DETAIL is
                // logged without waiting for it.
                vm.viewModelScope.launch { MyPoiButtonClickJob(vm)() }
                vm.onResult(AnalyticsEvent.Tap(screen = AnalyticsScreen.POI_DETAIL, label = AnalyticsAction.MY_POI, params = emptyMap()))
            }
        }
    }
}
