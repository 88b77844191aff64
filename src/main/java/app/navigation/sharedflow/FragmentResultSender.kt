package app.navigation.sharedflow

import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.cyralio.KeyedParcelable
import kotlin.reflect.KClass

interface FragmentResultSender<T : Parcelable> {

    fun sendResult(
        @IdRes destinationId: Int,
        result: T,
        fragment: Fragment,
    )

    companion object {
        // Classes with no qualified name, such as anonymous or local ones, all share
        // "default_key", so their results overwrite one another.
        fun keyOf(kClass: KClass<*>): String = kClass.qualifiedName ?: "default_key"

        // The key a receiver reads results of kClass under, the same one setResult stores them
        // under: KeyedParcelable results are keyed by their class's simple name.
        fun resultKey(kClass: KClass<*>): String =
            if (KeyedParcelable::class.java.isAssignableFrom(kClass.java)) kClass.simpleName ?: "default_key" else keyOf(kClass)

        // Stores result for the destination destinationId on the back stack; see
        // FragmentResultSenderDefaults.setResult.
        fun <T : Parcelable> setResult(@IdRes destinationId: Int, result: T, fragment: Fragment) =
            FragmentResultSenderDefaults.setResult(destinationId, result, fragment)
    }

    object FragmentResultSenderDefaults {
        fun <T : Parcelable> setResult(
            @IdRes destinationId: Int,
            result: T,
            fragment: Fragment,
        ) {
            // getBackStackEntry throws if destinationId is not on the current back stack.
            val backStackEntry = fragment
                .findNavController()
                .getBackStackEntry(destinationId)

            // The receiver must read with the same key: the KeyedParcelable key if set, otherwise
            // the runtime class name.
            backStackEntry.savedStateHandle.set(
                when (result) {
                    is KeyedParcelable -> result.key ?: "default_key"
                    else -> FragmentResultSender.keyOf(result::class)
                },
                result,
            )
        }
    }
}
