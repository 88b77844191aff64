package androidx.compose.ui.graphics.colorspace

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import fitness.permission.LocationSettingDelegation
import flow.mapping.SettingResult

/**
 * The result of the system's location setting dialog (LocationSettingDelegation's setting
 * launcher): granted when the user turned the setting on, else denied by the setting.
 */
class LocationSettingResultCallback(private val delegation: LocationSettingDelegation) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        delegation.viewModel.emitSettingResult(
            if (result.resultCode == Activity.RESULT_OK) SettingResult.Granted
            else SettingResult.Denied(SettingResult.Denied.Reason.SETTING)
        )
    }
}
