/*
 * Rebuilds the fragment's navigation arguments from a Bundle, which must hold a non-null entry
 * under the key inputArg.
 */
package app.poi.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultItemInputArg
import java.io.Serializable

data class PoiResultItemFragmentArgs(val inputArg: PoiResultItemInputArg) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoiResultItemFragmentArgs {
            // Setting the class loader lets the bundle read back the app-defined argument type.
            bundle.classLoader = PoiResultItemFragmentArgs::class.java.classLoader
            if (bundle.containsKey("inputArg")) {
                // Runtime check that the argument type can be stored in a Bundle. If it is neither
                // Parcelable nor Serializable, the call throws UnsupportedOperationException.
                val inputArg = if (!Parcelable::class.java.isAssignableFrom(PoiResultItemInputArg::class.java) && !Serializable::class.java.isAssignableFrom(PoiResultItemInputArg::class.java)) {
                    throw UnsupportedOperationException(PoiResultItemInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but mapped to null throws IllegalArgumentException.
                    bundle["inputArg"] as PoiResultItemInputArg? ?: throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
                }
                return PoiResultItemFragmentArgs(inputArg)
            }
            // Reached only when the key is absent; there is no default value to fall back to.
            throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
        }
    }
}
