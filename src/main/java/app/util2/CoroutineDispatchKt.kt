package app.util2

import kotlin.coroutines.Continuation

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
public fun buildIterator(block: (Any?, Any?) -> Any?): ee.i<Any?> {
    val iterator = ee.i<Any?>()
    iterator.d = Od.b_2.a(block, iterator, iterator)
    return iterator
}

/**
 * Resumes [delegate] with the result of [task], updating and restoring the thread context when undispatched.
 */
public fun <T> resume(task: coroutine.V_2<T>, delegate: Continuation<T>, undispatched: Boolean) {
    // State is read once, so g and h inspect the same value.
    val state = task.j()
    val exception = task.g(state)
    // A non-null exception from g makes the result a failure; otherwise h reads the value from
    // that state.
    val result = if (exception != null) {
        Result.failure<T>(exception)
    } else {
        Result.success(task.h<T>(state))
    }
    if (undispatched) {
        val dispatched = delegate as me.i<T>
        val continuation = dispatched.j_3
        val context = continuation.context
        val oldValue = me.C.c(context, dispatched.l)
        // When c returns the a_5 marker, no undispatched completion is created.
        val undispatchedCompletion = if (oldValue !== me.C.a_5) {
            he.z_2.c(continuation, context, oldValue)
        } else {
            null
        }
        try {
            continuation.resumeWith(result)
        } finally {
            // The old context value is put back only when there is no completion or r0() returns
            // true.
            if (undispatchedCompletion == null || undispatchedCompletion.r0()) {
                me.C.a(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}
