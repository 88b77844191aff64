@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE")

package coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.UndispatchedMarker

// --------------- helper functions for coroutine builder implementations ---------------

/**
 * Combines two contexts. When either of them contains a [CopyableThreadContextElement],
 * such elements are copied for a new coroutine or merged with the element of the same key
 * from [appendContext].
 */
public fun combineContexts(originalContext: CoroutineContext, appendContext: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    // Folds to true as soon as one copyable element is seen. Every element is still visited.
    val hasCopyableElement = { result: Boolean, element: CoroutineContext.Element ->
        result || element is CopyableThreadContextElement<*>
    }
    val hasElementsLeft = originalContext.fold(false, hasCopyableElement)
    val hasElementsRight = appendContext.fold(false, hasCopyableElement)
    if (!hasElementsLeft && !hasElementsRight) {
        // Fast path: a plain plus, where right-hand elements replace left-hand ones with the same
        // key.
        return originalContext + appendContext
    }
    var leftoverContext = appendContext
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) {
            result + element
        } else if (leftoverContext[element.key] == null) {
            result + if (isNewCoroutine) element.copyForChild() else element
        } else {
            // The right-hand element of this key is dropped from leftoverContext, so only the
            // mergeForChild() result is kept. Example: left {A}, right {A'} gives
            // A.mergeForChild(A').
            val overwritingElement = leftoverContext[element.key]!!
            leftoverContext = leftoverContext.minusKey(element.key)
            result + element.mergeForChild(overwritingElement)
        }
    }
    if (hasElementsRight) {
        // Copyable elements that remain on the right are copied through ElementCombiner. Others
        // pass unchanged.
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext, ElementCombiner)
    }
    // Leftover entries are added last, so they override same-key entries in folded.
    return folded + leftoverContext
}

/**
 * Creates context for the new coroutine. It installs [Dispatchers.Default] when no other dispatcher nor
 * [ContinuationInterceptor] is specified.
 */
public fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = combineContexts(coroutineContext, context, true)
    // Dispatchers.Default is added only when no interceptor is present. The identity check skips
    // re-adding it to a context that already is Default.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

/**
 * Looks up the [UndispatchedCoroutine] among the caller frames and saves the thread context into it
 * when the context carries [UndispatchedMarker].
 */
public fun Continuation<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    // Without the UndispatchedMarker nothing is saved and the result is null.
    if (this !is CoroutineStackFrame) return null
    if (context[UndispatchedMarker] == null) return null
    var completion: UndispatchedCoroutine<*>? = null
    var frame: CoroutineStackFrame = this
    // The walk starts at the caller, not this frame. It stops at a DispatchedCoroutine or at the
    // end of the chain.
    while (frame !is DispatchedCoroutine<*>) {
        frame = frame.callerFrame ?: break
        if (frame is UndispatchedCoroutine<*>) {
            completion = frame
            break
        }
    }
    completion?.saveThreadContext(context, oldValue)
    return completion
}
