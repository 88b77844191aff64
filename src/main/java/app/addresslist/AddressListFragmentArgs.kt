/*
 * Holds the one required navigation argument, an AddressListInputArg read from a Bundle under the
 * key "input". fromBundle throws when the key is missing, when the type could not be kept in a
 * Bundle, or when the stored value is null. equals, hashCode and toString use only input.
 */
package app.addresslist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg
import java.io.Serializable

class AddressListFragmentArgs(
    val input: AddressListInputArg,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressListFragmentArgs {
            // The loader must be set before the stored input is read back, or the app's argument
            // class may not be found.
            bundle.setClassLoader(AddressListFragmentArgs::class.java.classLoader)
            val __args: AddressListFragmentArgs
            if (bundle.containsKey("input")) {
                if (!Parcelable::class.java.isAssignableFrom(AddressListInputArg::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AddressListInputArg::class.java)
                ) {
                    throw UnsupportedOperationException(
                        AddressListInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A value of another type under "input" makes this cast throw ClassCastException.
                val arg = bundle.get("input") as AddressListInputArg?
                if (arg == null) {
                    throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                } else {
                    val input = arg
                    __args = AddressListFragmentArgs(input)
                }
            } else {
                // No default exists, so a Bundle without "input" can never produce an instance.
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return __args
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as AddressListFragmentArgs

        if (input != other.input) return false

        return true
    }

    override fun hashCode(): Int {
        return input.hashCode()
    }

    override fun toString(): String {
        return "AddressListFragmentArgs(input=$input)"
    }
}
