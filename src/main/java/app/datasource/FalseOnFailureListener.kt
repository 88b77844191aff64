/*
 * Resumes a waiting Boolean continuation with false when a Play services task fails, turning the
 * failure into a plain negative answer.
 */
package app.datasource

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FalseOnFailureListener(
    private val continuation: Continuation<Boolean>,
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        continuation.resume(false)
    }
}
