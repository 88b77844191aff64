/*
 * Reads the required "parameter" navigation argument out of a Bundle into a typed holder.
 * fromBundle throws when the key is missing, when the stored value is null, or when the parameter
 * type implements neither Parcelable nor Serializable.
 */
package app.timetable.base

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import java.io.Serializable

data class DranoTroSettingFragmentArgs(val parameter: DranoTroSettingParameter) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DranoTroSettingFragmentArgs {
            // The bundle's class loader is set before reading so that a stored Parcelable can be
            // restored as this app's class.
            bundle.classLoader = DranoTroSettingFragmentArgs::class.java.classLoader
            val __parameter: DranoTroSettingParameter?
            if (bundle.containsKey("parameter")) {
                // The check is made on the declared class, not the stored value, so it gives the
                // same outcome on every call.
                if (Parcelable::class.java.isAssignableFrom(DranoTroSettingParameter::class.java) || Serializable::class.java.isAssignableFrom(DranoTroSettingParameter::class.java)) {
                    // A stored value of some other type makes this cast throw ClassCastException.
                    __parameter = bundle.get("parameter") as DranoTroSettingParameter?


                } else {
                    throw UnsupportedOperationException(DranoTroSettingParameter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__parameter == null) {
                    throw IllegalArgumentException("Argument \"parameter\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"parameter\" is missing and does not have an android:defaultValue")
            }
            // Every path that leaves __parameter null has already thrown, so it is non-null here.
            return DranoTroSettingFragmentArgs(__parameter)
        }
    }
}
