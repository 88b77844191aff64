/*
 * Reads the single required navigation argument, inputArg, out of a Bundle and wraps it for the
 * detail confirm screen.
 */
package app.poi.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import java.io.Serializable

data class PoiDetailConfirmFragmentArgs(
    val inputArg: PoiDetailConfirmInputArg
) : NavArgs {

    companion object {

        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoiDetailConfirmFragmentArgs {
            // The class loader is set before reading so that a Parcelable argument can be
            // unmarshalled with this class's loader.
            bundle.classLoader = PoiDetailConfirmFragmentArgs::class.java.classLoader
            val __inputArg : PoiDetailConfirmInputArg?
            if (bundle.containsKey("inputArg")) {
                // If the argument type is neither Parcelable nor Serializable,
                // UnsupportedOperationException is thrown. Otherwise the raw bundle value is cast.
                if (Parcelable::class.java.isAssignableFrom(PoiDetailConfirmInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(PoiDetailConfirmInputArg::class.java)) {
                    __inputArg = bundle.get("inputArg") as PoiDetailConfirmInputArg?
                }
                else {
                    throw UnsupportedOperationException(PoiDetailConfirmInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected, as is a missing key below, so the
                // constructor never receives null.
                if (__inputArg == null) {
                    throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
                }
            }
            else {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            return PoiDetailConfirmFragmentArgs(__inputArg)
        }
    }
}
