/*
 * Handles a location setting result and then resumes a suspended coroutine. A granted result marks
 * location available and sets camera tracking to follow; every result launches the finishing
 * coroutine before resuming.
 */
package app.di3

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.MainActivity
import app.flow4.LocationAvailability2
import app.map3.CameraEvent
import flow.mapping.SettingResult
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LocationPermissionCallback(
    private val activity: MainActivity,
    private val continuation: Continuation<Unit>,
) : (SettingResult) -> Unit {
    override fun invoke(result: SettingResult) {
        if (result == SettingResult.Granted) {
            activity.mainViewModel.appStateDispatcher.apply {
                mapViewCore.setLocationStatus(LocationAvailability2.AVAILABLE)
                handleTrackingAction(CameraEvent.TRACKING_FOLLOW)
            }
        }
        activity.mainViewModel.let { viewModel ->
            viewModel.viewModelScope.launch { LocationSettingFinishCoroutine(viewModel) }
        }
        // Resumed after the launch, so the suspended caller does not wait for that coroutine.
        continuation.resume(Unit)
    }
}
