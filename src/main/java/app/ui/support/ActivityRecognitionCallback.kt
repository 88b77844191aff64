/*
 * Serves two unrelated callbacks over one untyped target. As a critical section it runs cleanUp on
 * an EventStore. As an activity-result callback it reports the activity-recognition permission
 * outcome to the target's view model. Only the role that matches the target's real type works, and
 * the other one fails its cast.
 */
package app.ui.support

import androidx.activity.result.ActivityResultCallback
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import fitness.permission.ActivityRecognitionPermission
import flow.mapping.PermissionResult
import flow.mapping.PermissionType

class ActivityRecognitionCallback(
        val target: Any
) : CriticalSection<Any?>, ActivityResultCallback<Boolean> {

    override fun execute() = (target as EventStore).cleanUp()

    override fun onActivityResult(isGranted: Boolean) {
        target as ActivityRecognitionPermission
        target.viewModel.emitRequestResult(
                PermissionType.ACTIVITY_RECOGNITION,
                if (isGranted) PermissionResult.Granted(null)
                else PermissionResult.Denied(null)
        )
    }

}
