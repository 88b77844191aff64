/*
 * Passes location-setting requests and their outcomes between components through two shared flows.
 * A collector of requests acts on them and reports back through emitSettingResult.
 */
package flow.mapping

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LocationSettingViewModel : ViewModel() {
    private val requestChannel = MutableSharedFlow<RequestType>()
    val requests: SharedFlow<RequestType> = requestChannel.asSharedFlow()

    private val resultChannel = MutableSharedFlow<SettingResult>()
    val results: SharedFlow<SettingResult> = resultChannel

    /**
     * Emits inside viewModelScope so non-suspending callers can send. Nothing is replayed, so a
     * request sent while nothing collects requests is lost.
     */
    fun requestLocationSetting(type: RequestType = RequestType.PERMISSION_AND_SETTING) {
        viewModelScope.launch {
            requestChannel.emit(type)
        }
    }

    fun emitSettingResult(result: SettingResult) {
        viewModelScope.launch {
            resultChannel.emit(result)
        }
    }
}
