/*
 * Builds the route summary arguments from a navigation Bundle. It throws instead of returning when
 * the required input entry is missing, null or of an unsupported type.
 */
package app.routesummary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import java.io.Serializable

data class RouteSummaryFragmentArgs(
    val input: RouteSummaryInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteSummaryFragmentArgs {
            // Setting the class loader lets the bundle rebuild this app's Parcelable classes when
            // the entry is read.
            bundle.classLoader = RouteSummaryFragmentArgs::class.java.classLoader
            val input = if (bundle.containsKey("input")) {
                // Even when the key is present, the entry is read only if RouteSummaryInputArg is
                // Parcelable or Serializable. Otherwise an UnsupportedOperationException is
                // thrown.
                if (Parcelable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)
                ) {
                    // A stored null becomes an IllegalArgumentException, and a value of another
                    // type makes the cast throw a ClassCastException.
                    bundle["input"] as RouteSummaryInputArg?
                        ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(RouteSummaryInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return RouteSummaryFragmentArgs(input)
        }
    }
}
