/*
 * Connects an activity to the notification-permission request flow. A single-permission launcher
 * is registered when the delegation is constructed. Once the activity reaches onCreate, the
 * POST_NOTIFICATIONS request stream from the activity-scoped view model is collected with the
 * activity as owner and handed to a callback built with this delegation.
 */
package fitness.permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.c
import flows.collectWithOwner
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel
import request.RequestCode
import app.navigation.ResultCallback
import app.core.util.registerForResult

class PostNotificationDelegation(activity: AppCompatActivity) {

    /**
     * Requests one permission, so its callback receives a single Boolean result rather than a map.
     */
    val permissionLauncher = activity.registerForResult(
        requestCode = RequestCode.POST_NOTIFICATIONS,
        activity = activity,
        contract = ActivityResultContracts.RequestPermission(),
        callback = c(this),
    )

    val viewModel: PermissionViewModel by activity.viewModels()

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Only the POST_NOTIFICATIONS stream is collected, and this delegation does not
                // observe other permission types on the shared view model.
                viewModel.getRequestPermissionStream(PermissionType.POST_NOTIFICATIONS)
                    .collectWithOwner(activity, ResultCallback(this@PostNotificationDelegation, 10))
            }
        })
    }
}
