/*
 * Reads the required input argument of the train route fare screen from a Bundle. fromBundle sets
 * the class loader, then throws IllegalArgumentException if the key is missing or its value is
 * null, and UnsupportedOperationException if the argument type is neither Parcelable nor
 * Serializable.
 */
package app.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainRouteFareInputArg
import java.io.Serializable

data class TrainRouteFareFragmentArgs(val input: TrainRouteFareInputArg) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrainRouteFareFragmentArgs {
            // The class loader is set before any read, so a Parcelable value of an app class can
            // be unmarshalled.
            bundle.classLoader = TrainRouteFareFragmentArgs::class.java.classLoader

            val hasInput: Boolean = bundle.containsKey("input")
            val input: TrainRouteFareInputArg
            if (hasInput) {
                val arg = if (Parcelable::class.java.isAssignableFrom(TrainRouteFareInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(TrainRouteFareInputArg::class.java)
                ) {
                    // The nullable cast lets a stored null reach the explicit null check below
                    // instead of failing here.
                    bundle.get("input") as TrainRouteFareInputArg?
                } else {
                    throw UnsupportedOperationException(TrainRouteFareInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                input = arg ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }

            return TrainRouteFareFragmentArgs(input)
        }
    }
}
