/*
 * Holds small standalone helpers. One registers an activity-result callback keyed by a request
 * code's name. One always throws a serialization error for an unknown polymorphic subtype. One
 * reads a Long's bits as an unsigned value and returns it as a Double.
 */
package app.core.util

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.LifecycleOwner
import request.RequestCode
import kotlinx.serialization.SerializationException
import kotlin.reflect.KClass

/**
 * This must be called before activity reaches STARTED, or the registry throws.
 */
fun <I, O> ComponentActivity.registerForResult(
    requestCode: RequestCode,
    activity: LifecycleOwner,
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I> =
    activityResultRegistry.register(requestCode.name, activity, contract, callback)

internal fun throwSubtypeNotRegistered(
    baseClass: KClass<*>,
    subType: String?
): Nothing {
    val scope = "in the polymorphic scope of '${baseClass.simpleName}'"
    // A null subType means no discriminator was found, and the message says so. Otherwise the
    // message names the subtype and how to register it.
    throw SerializationException(
        if (subType == null) {
            "Class discriminator was missing and no default serializers were registered $scope."
        } else {
            "Serializer for subclass '$subType' is not found $scope.\n" +
                    "Check if class with serial name '$subType' exists and serializer is registered in a corresponding SerializersModule.\n" +
                    "To be registered automatically, class '$subType' has to be '@Serializable', and the base class '${baseClass.simpleName}' has to be sealed and '@Serializable'."
        }
    )
}

internal fun ulongToDouble(l: Long): Double {
    // Treats l as an unsigned 64-bit value
    val hi = (l ushr 11).toDouble() * 2048
    val lo = (l and 0x7ff).toDouble()
    return hi + lo
}
