/*
 * Connects a permission view model's request stream for activity recognition to the runtime
 * permission prompt of one activity. Construction gets the shared view model and registers the
 * result launcher. Subscription to the stream waits until the activity reaches onCreate, and each
 * answer goes back to the view model as a Granted or Denied result.
 */
package fitness.permission

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import request.RequestCode
import flows.collectWithOwner
import app.core.util.registerForResult
import flow.mapping.PermissionResult
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel

class ActivityRecognitionPermission(activity: AppCompatActivity) {
    /**
     * Lazily resolves the view model scoped to the activity, so every helper built on the same
     * activity sees the same instance.
     */
    val viewModel by activity.viewModels<PermissionViewModel>()
    val permissionLauncher = with(activity) {
        // Maps the prompt's boolean answer to Granted or Denied, passing null as the payload in
        // both cases.
        registerForResult(RequestCode.ACTIVITY_RECOGNITION, activity, ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.emitRequestResult(
                PermissionType.ACTIVITY_RECOGNITION,
                if (isGranted) PermissionResult.Granted(null) else PermissionResult.Denied(null)
            )
        }
    }

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Every emission for ACTIVITY_RECOGNITION starts the system prompt. The answer
                // goes back to the view model through emitRequestResult.
                viewModel.getRequestPermissionStream(PermissionType.ACTIVITY_RECOGNITION)
                    .collectWithOwner(activity) {
                        permissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
                    }
            }
        })
    }
}
