@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.util2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

/**
 * Returns the last element of the progression from [start] towards [end] with the given [step].
 */
public fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    return if (step > 0) {
        // When start is not below end, end is returned unchanged.
        if (start < end) {
            val endRem = end % step
            val startRem = start % step
            // Remainders are moved into 0 until step so negative bounds work. For example, start
            // 0, end 10, step 3 gives 10 - 1 = 9.
            val diffRem = ((if (endRem < 0) endRem + step else endRem) -
                (if (startRem < 0) startRem + step else startRem)) % step
            end - (if (diffRem < 0) diffRem + step else diffRem)
        } else end
    } else if (step < 0) {
        if (start > end) {
            val divisor = -step
            val startRem = start % divisor
            val endRem = end % divisor
            val diffRem = ((if (startRem < 0) startRem + divisor else startRem) -
                (if (endRem < 0) endRem + divisor else endRem)) % divisor
            // For example, start 10, end 0, step -3 gives 0 + 1 = 1, the last of 10, 7, 4, 1.
            end + (if (diffRem < 0) diffRem + divisor else diffRem)
        } else end
    } else {
        throw IllegalArgumentException("Step is zero.");
    }
}

public fun isModeOneOrTwo(mode: Int): Boolean {
    return mode == 1 || mode == 2
}

/**
 * Builds an iterator driven by [block].
 */
public fun buildIterator(block: (Any?, Any?) -> Any?): Iterator<Any?> {
    @Suppress("UNCHECKED_CAST")
    return iterator(block as suspend SequenceScope<Any?>.() -> Unit)
}

/**
 * Resumes [delegate] with the result of [task], updating and restoring the thread context when undispatched.
 */
public fun <T> resume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
    // State is read once, so both results inspect the same value.
    val state = task.takeState()
    val exception = task.getExceptionalResult(state)
    // A non-null exceptional result makes the result a failure; otherwise the successful result
    // is read from that state.
    val result = if (exception != null) {
        Result.failure<T>(exception)
    } else {
        Result.success(task.getSuccessfulResult<T>(state))
    }
    if (undispatched) {
        val dispatched = delegate as DispatchedContinuation<T>
        val continuation = dispatched.continuation
        val context = continuation.context
        val oldValue = updateThreadContext(context, dispatched.countOrElement)
        // When the update returns the NO_THREAD_ELEMENTS marker, no undispatched completion is
        // created.
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            continuation.resumeWith(result)
        } finally {
            // The old context value is put back only when there is no completion or
            // clearThreadContext() returns true.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}
