/*
 * Reads the required inputArg argument for the around-spot map screen out of a Bundle and wraps it
 * in a NavArgs data class. fromBundle throws when the key is absent, when the stored value is
 * null, or when the argument type is neither Parcelable nor Serializable.
 */
package app.map.ui

import android.os.Bundle
import android.os.Parcelable
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundSpotMapInputArg
import androidx.navigation.NavArgs
import java.io.Serializable

data class AroundSpotMapFragmentArgs(
    val inputArg: AroundSpotMapInputArg
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AroundSpotMapFragmentArgs {
            // The class loader is set first so that a Parcelable value can be rebuilt with this
            // module's classes.
            bundle.classLoader = AroundSpotMapFragmentArgs::class.java.classLoader
            val __inputArg : AroundSpotMapInputArg?
            if (bundle.containsKey("inputArg")) {
                if (Parcelable::class.java.isAssignableFrom(AroundSpotMapInputArg::class.java) ||
                        Serializable::class.java.isAssignableFrom(AroundSpotMapInputArg::class.java)) {
                    __inputArg = bundle.get("inputArg") as AroundSpotMapInputArg?
                } else {
                    throw UnsupportedOperationException(AroundSpotMapInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null fails here.
                if (__inputArg == null) {
                    throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            return AroundSpotMapFragmentArgs(__inputArg)
        }
    }
}
