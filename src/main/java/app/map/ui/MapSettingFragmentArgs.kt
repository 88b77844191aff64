/*
 * Reads the required inputArg argument for the map settings screen out of a Bundle into a NavArgs
 * data class. It throws when the key is missing, when the value is null, or when
 * MapSettingInputArg is neither Parcelable nor Serializable.
 */
package app.map.ui

import android.os.Bundle
import android.os.Parcelable
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import androidx.navigation.NavArgs
import java.io.Serializable

data class MapSettingFragmentArgs(
    val inputArg: MapSettingInputArg
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MapSettingFragmentArgs {
            // Setting this module's class loader first lets a Parcelable argument be rebuilt with
            // the right classes.
            bundle.classLoader = MapSettingFragmentArgs::class.java.classLoader
            val __inputArg : MapSettingInputArg?
            if (bundle.containsKey("inputArg")) {
                // The type check runs before the value is read, so an unsupported type fails even
                // when the key holds a value.
                if (Parcelable::class.java.isAssignableFrom(MapSettingInputArg::class.java) ||
                        Serializable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                    __inputArg = bundle.get("inputArg") as MapSettingInputArg?
                } else {
                    throw UnsupportedOperationException(MapSettingInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__inputArg == null) {
                    throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            return MapSettingFragmentArgs(__inputArg)
        }
    }
}
