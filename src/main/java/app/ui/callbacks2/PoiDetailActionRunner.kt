/*
 * Runs one POI-detail or my-page action, chosen by kind, on an untyped target. Kinds 0 to 2 are
 * fixed cases, and any other kind is the PoiResultItemFragment phone action.
 */
package app.ui.callbacks2

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import kotlinx.coroutines.launch
import app.poi.detail.PhoneButtonClickJob

// POI-detail callbacks, selected by kind.
class PoiDetailActionRunner(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { val vm = target as StepCountMileageTopViewModel; vm.clearLoadingState(vm.uiState) }
            // The weather state is cleared and fetched again, as the weather card's retry does.
            1 -> (target as MyPageTopViewModel).fetchCurrentLocationWeather(false)
            2 -> (target as WebViewFragment).handleScreenType()
            else -> {
                val fragment = target as PoiResultItemFragment
                val vm = fragment.resultViewModel
                // When poiState has no value or the POI has no phone, nothing is launched and the
                // tap does nothing. Otherwise the phone job receives that number.
                vm.poiState.value?.phone?.let {
                    vm.viewModelScope.launch { PhoneButtonClickJob(vm, it)() }
                }
            }
        }
    }
}
