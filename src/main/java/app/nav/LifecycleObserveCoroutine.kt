package app.nav

import androidx.lifecycle.LifecycleOwner

/**
 * Runs the callback once, at the next resume. An already resumed owner gets onResume replayed when
 * the observer is added.
 */
fun <T> LifecycleOwner.observeCoroutine(value: T, callback: (value: T) -> Unit) {
    lifecycle.addObserver(LifecycleResumeObserver { callback(value) })
}
