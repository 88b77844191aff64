/*
 * Carries the one required input argument of a navigation destination and rebuilds it from a
 * Bundle. fromBundle checks, in order, that the key exists, that the argument type can be stored
 * in a Bundle, and that the stored value is non-null, and it throws on the first check that fails.
 */
package evtatec.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecSettingInputArg
import java.io.Serializable

data class EvtaTecSettingFragmentArgs(
    val input: EvtaTecSettingInputArg,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EvtaTecSettingFragmentArgs {
            // The class loader is set before any read so that parcelable values of this app's
            // classes can be unmarshalled.
            bundle.classLoader = EvtaTecSettingFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("input")) {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(EvtaTecSettingInputArg::class.java) && !Serializable::class.java.isAssignableFrom(
                    EvtaTecSettingInputArg::class.java)) {
                throw UnsupportedOperationException(EvtaTecSettingInputArg::class.java.name.plus(" must implement Parcelable or Serializable or must be an Enum."))
            }
            // A non-null value of another type under "input" throws ClassCastException rather than
            // IllegalArgumentException.
            val input = bundle["input"] as EvtaTecSettingInputArg?
                ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
            return EvtaTecSettingFragmentArgs(input)
        }
    }
}
