/*
 * Rebuilds the summary fragment's navigation arguments from a Bundle and requires a non-null
 * SlideRouteSearchInputArg under the key "inputArg".
 */
package app.routesummary2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import java.io.Serializable

data class SlideRouteSearchSummaryFragmentArgs(
    val inputArg: SlideRouteSearchInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SlideRouteSearchSummaryFragmentArgs {
            // The class loader is set before reading so that the argument's class can be resolved
            // when the bundle is unparcelled.
            bundle.setClassLoader(SlideRouteSearchSummaryFragmentArgs::class.java.classLoader)
            // A missing key fails with IllegalArgumentException because the argument has no
            // default value.
            if (!bundle.containsKey("inputArg")) {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            // This reflection check confirms the argument type can be stored in a Bundle at all.
            // If it cannot, UnsupportedOperationException is thrown.
            if (!Parcelable::class.java.isAssignableFrom(SlideRouteSearchInputArg::class.java) &&
                !Serializable::class.java.isAssignableFrom(SlideRouteSearchInputArg::class.java)
            ) {
                throw UnsupportedOperationException(
                    SlideRouteSearchInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null also fails, because the property is non-null.
            @Suppress("DEPRECATION")
            val inputArg = bundle.get("inputArg") as SlideRouteSearchInputArg?
                ?: throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
            return SlideRouteSearchSummaryFragmentArgs(inputArg)
        }
    }
}
