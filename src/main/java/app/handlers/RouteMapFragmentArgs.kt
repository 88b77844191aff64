/*
 * Reads the route map screen's required `input` argument from a navigation Bundle. It fails loudly
 * when the argument is absent, null, or of a type a Bundle cannot hold.
 */
package app.handlers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteMapInputArg
import java.io.Serializable

data class RouteMapFragmentArgs(
    val input: RouteMapInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteMapFragmentArgs {
            // The class loader must be set before reading, so that the Parcelable input can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(RouteMapFragmentArgs::class.java.classLoader)
            val input = if (bundle.containsKey("input")) {
                // This type check runs at run time but always gives the same result for one class,
                // so the exception branch is reached only if RouteMapInputArg is neither
                // Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(RouteMapInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(RouteMapInputArg::class.java)
                ) {
                    // The untyped get may return null for a key stored with a null value, which is
                    // why the result is nullable here.
                    bundle["input"] as RouteMapInputArg?
                } else {
                    throw UnsupportedOperationException(
                        RouteMapInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            // A present key holding null is rejected here, separately from a missing key.
            return RouteMapFragmentArgs(
                input ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
