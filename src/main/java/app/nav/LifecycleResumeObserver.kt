/*
 * One-shot observer that, on the first resume, unregisters itself and then runs the action.
 */
package app.nav

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleResumeObserver(val onResumeAction: () -> Unit) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        onResumeAction.invoke()
    }
}
