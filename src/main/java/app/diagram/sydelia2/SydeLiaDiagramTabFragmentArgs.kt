/*
 * Holds the navigation argument for the SydeLia diagram tab fragment and rebuilds it from a
 * Bundle, which must contain a non-null "input" entry.
 */
package app.diagram.sydelia2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaTabItemInputArg
import java.io.Serializable

data class SydeLiaDiagramTabFragmentArgs(
    val input: SydeLiaTabItemInputArg
) : NavArgs {



    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SydeLiaDiagramTabFragmentArgs {
            // Setting the class loader lets the bundle unparcel the app's own argument class,
            // since reading a custom Parcelable with the default loader can fail.
            bundle.classLoader = SydeLiaDiagramTabFragmentArgs::class.java.classLoader
            val __input : SydeLiaTabItemInputArg?
            if (bundle.containsKey("input")) {
                // This check rejects an argument class that a Bundle cannot hold before any value
                // is read.
                if (Parcelable::class.java.isAssignableFrom(SydeLiaTabItemInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(SydeLiaTabItemInputArg::class.java)) {
                    __input = bundle.get("input") as SydeLiaTabItemInputArg?
                } else {
                    throw UnsupportedOperationException(SydeLiaTabItemInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but null and a key that is absent both throw
                // IllegalArgumentException, because the argument has no default value.
                if (__input == null) {
                    throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return SydeLiaDiagramTabFragmentArgs(__input)
        }
    }
}
