package fitness.permission

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import config.PermissionNames
import flows.handleWithOwner
import launchers.registerForResult
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel

class ActivityRecognitionPermission(activity: AppCompatActivity) {
    /**
     * The view model comes from the activity's store, so this class shares it with anything else
     * using the same activity.
     */
    val viewModel by activity.viewModels<PermissionViewModel>()
    val permissionLauncher = with(activity) {
        registerForResult(PermissionNames.ACTIVITY_RECOGNITION, activity, ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.onPermissionResult(PermissionType.ACTIVITY_RECOGNITION, isGranted)
        }
    }

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Every emission for ACTIVITY_RECOGNITION starts the system prompt. The answer
                // goes back to the view model through onPermissionResult.
                viewModel.requestPermissionStream(PermissionType.ACTIVITY_RECOGNITION)
                    .handleWithOwner(activity) {
                        permissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
                    }
            }
        })
    }
}
