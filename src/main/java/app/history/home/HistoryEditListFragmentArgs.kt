/*
 * Holds the required inputArg navigation argument and rebuilds it from a Bundle. fromBundle sets
 * the class loader, checks that the key exists, requires the argument type to be Parcelable or
 * Serializable, then rejects a null value. Each failed check throws instead of returning.
 */
package app.history.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg
import java.io.Serializable

data class HistoryEditListFragmentArgs(public val inputArg: HistoryEditListInputArg) :
    NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): HistoryEditListFragmentArgs {
            // The class loader must be set before reading so the bundle can unmarshal the custom
            // argument type.
            bundle.setClassLoader(HistoryEditListFragmentArgs::class.java.classLoader)
            val __inputArg : HistoryEditListInputArg?
            if (bundle.containsKey("inputArg")) {
                // Checked against the declared class, not the stored value.
                if (Parcelable::class.java.isAssignableFrom(HistoryEditListInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(HistoryEditListInputArg::class.java)) {
                    __inputArg = bundle.get("inputArg") as HistoryEditListInputArg?
                } else {
                    throw UnsupportedOperationException(HistoryEditListInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__inputArg == null) {
                    throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            return HistoryEditListFragmentArgs(__inputArg)
        }
    }
}
