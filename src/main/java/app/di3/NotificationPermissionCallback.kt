/*
 * Resumes the waiting continuation on any permission result, whether granted or not.
 */
package app.di3

import flow.mapping.PermissionResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class NotificationPermissionCallback(
    private val continuation: Continuation<Unit>,
) : (PermissionResult) -> Unit {
    override fun invoke(result: PermissionResult) {
        continuation.resume(Unit)
    }
}
