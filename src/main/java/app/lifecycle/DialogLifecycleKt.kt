package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss

/**
 * Dismisses this dialog when [owner] is paused. The observer is removed again once the dialog is
 * dismissed, whatever dismissed it.
 */
fun MaterialDialog.dismissOnPause(owner: LifecycleOwner): MaterialDialog {
    val observer = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            dismiss()
        }
    }
    owner.lifecycle.addObserver(observer)
    onDismiss { owner.lifecycle.removeObserver(observer) }
    return this
}
