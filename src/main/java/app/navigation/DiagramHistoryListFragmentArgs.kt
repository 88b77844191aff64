/*
 * Rebuilds the history list screen's navigation arguments from a Bundle, requiring a non-null
 * input entry and throwing when it is absent, null or of an unsupported kind.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class DiagramHistoryListFragmentArgs(
    val input: DiagramHistoryListInputArg,
): NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DiagramHistoryListFragmentArgs {
            // Set before reading so the stored Parcelable or Serializable value is unmarshalled
            // with this app's class loader.
            bundle.classLoader = DiagramHistoryListFragmentArgs::class.java.classLoader
            if (bundle.containsKey("input")) {
                if (Parcelable::class.java.isAssignableFrom(DiagramHistoryListInputArg::class.java) || Serializable::class.java.isAssignableFrom(DiagramHistoryListInputArg::class.java)) {
                    // A key present with a null value passes the containsKey check but is rejected
                    // here.
                    val inputArg = bundle.get("input") as DiagramHistoryListInputArg? ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                    return DiagramHistoryListFragmentArgs(inputArg)
                } else {
                    // Reached only when the input type implements neither interface, checked at
                    // run time on the class.
                    throw UnsupportedOperationException(DiagramHistoryListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
