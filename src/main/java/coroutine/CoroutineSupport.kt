@file:JvmName("CoroutineSupport")
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "DEPRECATION_ERROR", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalCoroutinesApi::class)

package coroutine

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

/** Identity hash code of this object in hex. */
fun Any?.identityHex(): String {
    // This uses the identity hash, so overridden hashCode is ignored. Null gives "0".
    return Integer.toHexString(System.identityHashCode(this))
}

/** Whether this is a content URI served by the media provider. */
fun Uri?.isMediaStoreUri(): Boolean {
    // A null Uri gives false.
    return this != null
            && ContentResolver.SCHEME_CONTENT == scheme
            && MediaStore.AUTHORITY == authority
}

/** Interleaves the characters of [a] and [b]; [a] may be at most one character longer than [b]. */
fun interleave(a: String, b: String): String {
    // Example: interleave("abc", "xy") gives "axbyc". interleave("ab", "xyz") throws.
    val diff = a.length - b.length
    if (diff < 0 || diff > 1) {
        throw IllegalArgumentException("Invalid input received")
    }

    val estimatedCapacity = a.length + b.length
    val stringBuilder = StringBuilder(estimatedCapacity)
    for (i in a.indices) {
        stringBuilder.append(a[i])
        // When b is one shorter, the last character of a is appended alone.
        if (b.length > i) {
            stringBuilder.append(b[i])
        }
    }
    return stringBuilder.toString()
}

/**
 * Starts [block] in this coroutine without dispatching and completes the coroutine with its result.
 *
 * Returns [COROUTINE_SUSPENDED] while the block or the coroutine's children are still running,
 * rethrows the failure of the block, or gives the unboxed final state.
 */
fun <T> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: ScopeCoroutine<T>, block: suspend ScopeCoroutine<T>.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A throw while starting the block becomes a CompletedExceptionally, so it passes through
        // makeCompletingOnce like any other result.
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // The coroutine is still waiting to finish, so the caller must suspend.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/** Debug text for a continuation: its own text plus its identity hash, or its class name if that fails. */
fun Continuation<*>.toDebugString(): String = when (this) {
    is DispatchedContinuation<*> -> toString()
    else -> {
        // toString may throw. In that case the class name is used instead.
        kotlin.runCatching {
            "$this@${identityHex()}"
        }.getOrElse { "${this::class.java.name}@${identityHex()}" }
    }
}
