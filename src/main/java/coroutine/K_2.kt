@file:JvmName("K_2")

package coroutine

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Identity hash code of this object in hex. */
fun Any?.a(): String {
    // This uses the identity hash, so overridden hashCode is ignored. Null gives "0".
    return Integer.toHexString(System.identityHashCode(this))
}

/** Whether this is a content URI served by the media provider. */
fun Uri?.b(): Boolean {
    // A null Uri gives false.
    return this != null
            && ContentResolver.SCHEME_CONTENT == scheme
            && MediaStore.AUTHORITY == authority
}

/** Interleaves the characters of [a] and [b]; [a] may be at most one character longer than [b]. */
fun c(a: String, b: String): String {
    // Example: c("abc", "xy") gives "axbyc". c("ab", "xyz") throws.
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
fun <T> me.x_2<T>.d(receiver: me.x_2<T>, block: suspend me.x_2<T>.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A throw while starting the block becomes a v_2, so it passes through a0 like any other
        // result.
        v_2(false, e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = a0(result)
    // The coroutine is still waiting to finish, so the caller must suspend.
    if (state === B0_2.b) return COROUTINE_SUSPENDED
    if (state is v_2) throw state.a()
    return B0_2.a(state)
}

/** Debug text for a continuation: its own text plus its identity hash, or its class name if that fails. */
fun Continuation<*>.e(): String = when (this) {
    is me.i -> toString()
    else -> {
        // toString may throw. In that case the class name is used instead.
        kotlin.runCatching {
            "$this@${a()}"
        }.getOrElse { "${this::class.java.name}@${a()}" }
    }
}
