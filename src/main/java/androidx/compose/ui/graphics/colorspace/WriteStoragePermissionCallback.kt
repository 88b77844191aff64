package androidx.compose.ui.graphics.colorspace

import androidx.activity.result.ActivityResultCallback
import fitness.permission.WriteStorageDelegation
import flow.mapping.PermissionResult
import flow.mapping.PermissionType

/**
 * The grant result of the write-storage permission request (WriteStorageDelegation's launcher),
 * reported as the other permission callbacks report theirs; neither result carries a payload.
 */
class WriteStoragePermissionCallback(private val delegation: WriteStorageDelegation) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        delegation.viewModel.emitRequestResult(
            PermissionType.WRITE_EXTERNAL_STORAGE,
            if (isGranted) PermissionResult.Granted(null) else PermissionResult.Denied(null),
        )
    }
}
