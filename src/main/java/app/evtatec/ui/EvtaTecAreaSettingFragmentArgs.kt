/*
 * Rebuilds the area setting screen's navigation arguments from a Bundle, whose one required value
 * is stored under the key "input".
 */
package app.evtatec.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecAreaSettingInputArg
import java.io.Serializable

data class EvtaTecAreaSettingFragmentArgs(
    val input: EvtaTecAreaSettingInputArg,
) : NavArgs {

    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): EvtaTecAreaSettingFragmentArgs {
            // The class loader is set before reading so that the stored object's class can be
            // resolved when the Bundle is unpacked.
            bundle.classLoader = EvtaTecAreaSettingFragmentArgs::class.java.classLoader
            // A missing key is rejected here because the argument has no default value.
            if (!bundle.containsKey("input")) {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return EvtaTecAreaSettingFragmentArgs(
                input = if (Parcelable::class.java.isAssignableFrom(EvtaTecAreaSettingInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(EvtaTecAreaSettingInputArg::class.java)
                ) {
                    // A key that is present but holds null also fails, so a built args object
                    // never has a null input.
                    bundle.get("input") as EvtaTecAreaSettingInputArg? ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                } else {
                    // This branch is reached only when the argument type implements neither
                    // Parcelable nor Serializable.
                    throw UnsupportedOperationException(EvtaTecAreaSettingInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                },
            )
        }
    }
}
