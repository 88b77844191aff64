/*
 * Rebuilds the register screen's navigation arguments from a Bundle. The single required value,
 * input, must be present and non-null, so fromBundle throws rather than return partial args.
 */
package app.norvorio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg
import java.io.Serializable

data class NorvoRioRegisterTopFragmentArgs(
    val input: MyPageNorvoRioRegisterInputArg,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NorvoRioRegisterTopFragmentArgs {
            // Reading a custom Parcelable or Serializable value needs a class loader that can find
            // its class, which this line supplies.
            bundle.classLoader = NorvoRioRegisterTopFragmentArgs::class.java.classLoader
            // The argument has no default, so a missing key throws IllegalArgumentException.
            if (!bundle.containsKey("input")) {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            // A Bundle can carry the type only if it is Parcelable or Serializable; otherwise
            // UnsupportedOperationException is thrown.
            if (!Parcelable::class.java.isAssignableFrom(MyPageNorvoRioRegisterInputArg::class.java) && !Serializable::class.java.isAssignableFrom(
                    MyPageNorvoRioRegisterInputArg::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    MyPageNorvoRioRegisterInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null also throws, since input is non-null.
            return NorvoRioRegisterTopFragmentArgs(
                bundle.get("input") as MyPageNorvoRioRegisterInputArg? ?: throw IllegalArgumentException(
                    "Argument \"input\" is marked as non-null but was passed a null value."
                )
            )
        }
    }
}
