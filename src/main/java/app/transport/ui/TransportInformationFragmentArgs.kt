/*
 * Reads the single required navigation argument "input" from a Bundle and wraps it in a data class
 * for the fragment. fromBundle never falls back to a default value: an absent key or a null value
 * throws.
 */
package app.transport.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportInformationInputArg
import java.io.Serializable

internal data class TransportInformationFragmentArgs(
    val input: TransportInformationInputArg,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransportInformationFragmentArgs {
            // Sets the class loader before any read, so the stored Parcelable or Serializable
            // value can be unmarshalled with this class's loader.
            bundle.setClassLoader(TransportInformationFragmentArgs::class.java.classLoader)
            val __input : TransportInformationInputArg
            if (bundle.containsKey("input")) {
                // Checks the argument type at run time. If the type is neither Parcelable nor
                // Serializable, the call fails with UnsupportedOperationException even when the
                // key exists.
                if (Parcelable::class.java.isAssignableFrom(TransportInformationInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(TransportInformationInputArg::class.java)) {
                    // A key that is present but mapped to null is rejected with
                    // IllegalArgumentException instead of being passed on.
                    __input = bundle.get("input") as TransportInformationInputArg?
                        ?: throw IllegalArgumentException(
                            "Argument \"input\" is marked as non-null but was passed a null value."
                        )
                } else {
                    throw UnsupportedOperationException(
                        TransportInformationInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue");
            }
            return TransportInformationFragmentArgs(__input)
        }
    }
}
