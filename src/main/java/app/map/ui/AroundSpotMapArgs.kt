/*
 * Rebuilds the around-spot map screen's arguments from a Bundle through fromBundle. A missing key
 * or a null value ends in an IllegalArgumentException rather than a default.
 */
package app.map.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundSpotMapInputArg
import java.io.Serializable

/**
 * Navigation arguments of the around-spot map screen: argument "inputArg" of the map navigation
 * graph.
 */
data class AroundSpotMapArgs(
    val inputArg: AroundSpotMapInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AroundSpotMapArgs {
            // The class loader is set before any read so that a Parcelable inputArg can be
            // unparceled with this app's classes.
            bundle.setClassLoader(AroundSpotMapArgs::class.java.classLoader)
            val inputArg = if (bundle.containsKey("inputArg")) {
                // The check looks at the declared class, not the stored value, so it passes or
                // fails the same way for every bundle.
                if (Parcelable::class.java.isAssignableFrom(AroundSpotMapInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(AroundSpotMapInputArg::class.java)
                ) {
                    // A key that is present but holds null passes here and is rejected by the
                    // elvis at the constructor call below.
                    bundle["inputArg"] as AroundSpotMapInputArg?
                } else {
                    throw UnsupportedOperationException(
                        AroundSpotMapInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // The argument has no default, so an absent key is an error, not a fallback value.
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            return AroundSpotMapArgs(
                inputArg ?: throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
