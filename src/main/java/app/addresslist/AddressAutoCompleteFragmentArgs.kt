/*
 * Holds the one required navigation argument, an AddressAutoCompleteInputArg stored in a Bundle
 * under the key "input". fromBundle checks that the key is present, that the argument type can be
 * kept in a Bundle and that the stored value is non-null, and throws when any check fails.
 * Equality, hash and string form depend only on input, so instances built from equal inputs
 * compare equal.
 */
package app.addresslist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressAutoCompleteInputArg
import java.io.Serializable

class AddressAutoCompleteFragmentArgs(
    val input: AddressAutoCompleteInputArg,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressAutoCompleteFragmentArgs {
            // The class loader is set before reading so that the stored input can be restored
            // using this app's classes.
            bundle.setClassLoader(AddressAutoCompleteFragmentArgs::class.java.classLoader)
            val __args: AddressAutoCompleteFragmentArgs
            if (bundle.containsKey("input")) {
                // This tests the argument class, not the stored value, so it gives the same
                // outcome on every call and fails before anything is read.
                if (!Parcelable::class.java.isAssignableFrom(AddressAutoCompleteInputArg::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AddressAutoCompleteInputArg::class.java)
                ) {
                    throw UnsupportedOperationException(
                        AddressAutoCompleteInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // If a value of another type is stored under "input", this cast throws
                // ClassCastException rather than the IllegalArgumentException below.
                val arg = bundle.get("input") as AddressAutoCompleteInputArg?
                if (arg == null) {
                    throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                } else {
                    val input = arg
                    __args = AddressAutoCompleteFragmentArgs(input)
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return __args
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as AddressAutoCompleteFragmentArgs

        if (input != other.input) return false

        return true
    }

    override fun hashCode(): Int {
        return input.hashCode()
    }

    override fun toString(): String {
        return "AddressAutoCompleteFragmentArgs(input=$input)"
    }
}
