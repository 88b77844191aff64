/*
 * Reacts to a failed location settings task. When the failure can be resolved by the user, it
 * launches the resolution dialog through the helper's launcher. Otherwise it reports a SETTING
 * denial to the helper's view model.
 */
package fitness.permission

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import flow.mapping.SettingResult

class PermissionFailureListener(
    val activity: AppCompatActivity,
    val helper: LocationSettingDelegation
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (exception is ResolvableApiException) {
            try {
                // When the activity is already destroyed, nothing is launched and nothing is
                // emitted, so the view model gets no result for this failure.
                if (!activity.isDestroyed) {
                    helper.locationSettingLauncher.launch(
                        IntentSenderRequest.Builder((exception as ResolvableApiException).getResolution().getIntentSender()).build()
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                // The resolution intent could not be sent, so the outcome is reported the same way
                // as an unresolvable failure.
                helper.viewModel.emitSettingResult(SettingResult.Denied(SettingResult.Denied.Reason.SETTING));
            }
        } else {
            helper.viewModel.emitSettingResult(SettingResult.Denied(SettingResult.Denied.Reason.SETTING))
        }
    }
}
