package app.nav

import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation

/**
 * Runs the callback once, at the next resume. An already resumed owner gets onResume replayed when
 * the observer is added.
 */
fun <T> LifecycleOwner.observeCoroutine(value: T, callback: (value: T) -> Unit) {
    lifecycle.addObserver(LifecycleResumeObserver { callback(value) })
}

/**
 * The collect action of a flow collected with an owner: each value goes to [action] at the owner's
 * next resume.
 */
class LifecycleObserveCoroutine(
    private val owner: LifecycleOwner,
    private val action: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        owner.observeCoroutine(value, action)
    }
}
