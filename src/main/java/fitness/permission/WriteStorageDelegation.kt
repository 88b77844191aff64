/*
 * Connects an activity to the write-storage permission request flow. A single-permission launcher
 * is registered when the delegation is constructed. Once the activity reaches onCreate, the
 * WRITE_EXTERNAL_STORAGE request stream from the activity-scoped view model is collected with the
 * activity as owner and passed to a handler built with this delegation.
 */
package fitness.permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.colorspace.WriteStoragePermissionCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import flows.collectWithOwner
import app.routesummary.NavigationLambda
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel
import request.RequestCode
import app.core.util.registerForResult

class WriteStorageDelegation(activity: AppCompatActivity) {

    /**
     * Requests one permission, so its callback receives a single Boolean result rather than a map.
     */
    val writeStorageLauncher = activity.registerForResult(
        requestCode = RequestCode.WRITE_EXTERNAL_STORAGE,
        activity = activity,
        contract = ActivityResultContracts.RequestPermission(),
        callback = WriteStoragePermissionCallback(this),
    )

    /**
     * Activity-scoped, so it is the same PermissionViewModel instance that other
     * activity.viewModels callers in this activity get.
     */
    val viewModel: PermissionViewModel by activity.viewModels()

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Only the WRITE_EXTERNAL_STORAGE stream is collected, and this delegation does
                // not observe other permission types.
                viewModel.getRequestPermissionStream(PermissionType.WRITE_EXTERNAL_STORAGE).collectWithOwner(
                    activity,
                    NavigationLambda(this@WriteStorageDelegation, 11),
                )
            }
        })
    }
}
