package fitness.permission

import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import flow.mapping.SettingResult

/**
 * Runs when the location settings check fails. If the user can turn the setting on, the system's
 * dialog is shown through the delegation's setting launcher; otherwise the request is reported as
 * denied by the setting.
 */
class LocationSettingFailureListener(
    private val activity: AppCompatActivity,
    private val delegation: LocationSettingDelegation,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (exception is ResolvableApiException && !activity.isFinishing) {
            delegation.locationSettingLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
        } else {
            delegation.viewModel.emitSettingResult(SettingResult.Denied(SettingResult.Denied.Reason.SETTING))
        }
    }
}
