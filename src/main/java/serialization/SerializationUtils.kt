/*
 * Collects small helpers for flow error handling, reflection on Kotlin classes and serialization
 * failures. The suspend wrapper rethrows whatever its block throws after attaching an earlier
 * cause. The class helpers turn KClass values and descriptors into Java classes, boxing primitives
 * where asked, and the missing-field helper turns a bitmask of absent elements into a
 * MissingFieldException.
 */
package serialization

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.capturedKClass
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor

suspend fun tryCatchSuspend(
    receiver: FlowCollector<*>,
    block: suspend (FlowCollector<*>, Throwable?) -> Unit,
    cause: Throwable?
) {
    var caught: Throwable? = null
    try {
        block.invoke(receiver, cause)
    } catch (e: Throwable) {
        caught = e
        // The identity check matters because Throwable.addSuppressed throws
        // IllegalArgumentException when asked to suppress an exception into itself; if the block
        // completes normally, cause is not thrown at all.
        if (cause != null && cause !== caught) {
            caught.addSuppressed(cause)
        }
        throw caught
    }
}

@OptIn(ExperimentalSerializationApi::class)
fun descriptorToKClass(descriptor: SerialDescriptor): KClass<*>? {
    return descriptor.capturedKClass
}

fun <T : Any> toJavaClass(c: KClass<T>): Class<T> = c.java

fun toBoxedJavaClass(c: KClass<*>): Class<*> {
    val j = c.java
    if (!j.isPrimitive) return j
    return when (j.name) {
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> j
    }
}

fun firebaseConsoleUrl(project: String, appId: String): String =
    "https://console.firebase.google.com/project/$project/performance/app/android:$appId"

public fun throwMissingFields(seen: Int, mask: Int, descriptor: SerialDescriptor): Nothing {
    val missing = arrayListOf<String>()
    // Bits set in mask but clear in seen mark missing elements; e.g. seen 0b101 and mask 0b111
    // give 0b010, so only element 1 is reported.
    var i = (seen.inv() and mask)
    for (bit in 0 until 32) {
        if ((i and 1) != 0) missing.add(descriptor.getElementName(bit))
        i = i ushr 1
    }
    val serialName = descriptor.serialName
    // A single missing field gets a singular message naming it, several get a plural message
    // listing them.
    val message = if (missing.size == 1) {
        "Field '${missing[0]}' is required for type with serial name '$serialName', but it was missing"
    } else {
        "Fields $missing are required for type with serial name '$serialName', but they were missing"
    }
    throw MissingFieldException(missing, message, null)
}
