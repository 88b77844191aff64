/*
 * Rebuilds the fragment's navigation arguments from a Bundle. fromBundle requires the inputArg key
 * to exist, its type to be Parcelable or Serializable, and its value to be non-null, and throws if
 * any check fails.
 */
package app.poi.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiMapResultListInputArg
import java.io.Serializable

data class PoiMapResultListFragmentArgs(
    val inputArg: PoiMapResultListInputArg,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoiMapResultListFragmentArgs {
            // The class loader is set before any read so a parcelled inputArg can be unmarshalled
            // into this app's own class.
            bundle.setClassLoader(PoiMapResultListFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("inputArg")) {
                throw IllegalArgumentException(
                    "Required argument \"inputArg\" is missing and does not have an android:defaultValue",
                )
            }
            if (!Parcelable::class.java.isAssignableFrom(PoiMapResultListInputArg::class.java) &&
                !Serializable::class.java.isAssignableFrom(PoiMapResultListInputArg::class.java)
            ) {
                throw UnsupportedOperationException(
                    PoiMapResultListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            // A present key that holds null fails here with IllegalArgumentException rather than
            // passing null into the non-null property.
            val inputArg = bundle.get("inputArg") as PoiMapResultListInputArg?
                ?: throw IllegalArgumentException(
                    "Argument \"inputArg\" is marked as non-null but was passed a null value.",
                )
            return PoiMapResultListFragmentArgs(inputArg)
        }
    }
}
