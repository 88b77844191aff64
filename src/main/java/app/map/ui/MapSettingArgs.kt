/*
 * Rebuilds the map setting screen's arguments from a Bundle through fromBundle. A missing key or a
 * null value ends in an IllegalArgumentException instead of a default.
 */
package app.map.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import java.io.Serializable

/**
 * Navigation arguments of the map setting screen: argument "inputArg" of the map navigation
 * graph.
 */
data class MapSettingArgs(
    val inputArg: MapSettingInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MapSettingArgs {
            // The class loader must be set before the value is read, or a Parcelable inputArg
            // could not be unparceled with this app's classes.
            bundle.setClassLoader(MapSettingArgs::class.java.classLoader)
            val inputArg = if (bundle.containsKey("inputArg")) {
                // This tests the argument type, not the bundle's content, so the result is the
                // same for every call.
                if (Parcelable::class.java.isAssignableFrom(MapSettingInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(MapSettingInputArg::class.java)
                ) {
                    // A stored null passes this cast and is turned into an exception when the args
                    // object is built.
                    bundle["inputArg"] as MapSettingInputArg?
                } else {
                    throw UnsupportedOperationException(
                        MapSettingInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // With no default declared, leaving out the key is an error.
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            return MapSettingArgs(
                inputArg ?: throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
