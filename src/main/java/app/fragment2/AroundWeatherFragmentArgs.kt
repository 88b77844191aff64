/*
 * Rebuilds the around-weather screen's navigation arguments from a Bundle that must hold one
 * non-null inputArg entry. fromBundle checks three things in order: that the key exists, that the
 * argument type can be stored in a Bundle, and that the stored value is not null. Each failure
 * throws its own exception.
 */
package app.fragment2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundWeatherInputArg
import java.io.Serializable

data class AroundWeatherFragmentArgs(
    val inputArg: AroundWeatherInputArg,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AroundWeatherFragmentArgs {
            // Set before reading so the stored Parcelable or Serializable value is unmarshalled
            // with this app's class loader.
            bundle.setClassLoader(AroundWeatherFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("inputArg")) {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(AroundWeatherInputArg::class.java) &&
                !Serializable::class.java.isAssignableFrom(AroundWeatherInputArg::class.java)
            ) {
                throw UnsupportedOperationException(
                    AroundWeatherInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            // A key that is present but holds null passes the first check and fails here instead.
            val inputArg = bundle.get("inputArg") as AroundWeatherInputArg?
            if (inputArg == null) {
                throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
            }
            return AroundWeatherFragmentArgs(
                inputArg = inputArg,
            )
        }
    }
}
