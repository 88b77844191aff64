/*
 * Holds the navigation arguments for the route detail tab, a single required input that is rebuilt
 * from a Bundle.
 */
package app.route.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg
import java.io.Serializable

data class RouteDetailTabArgs(
    val input: RouteDetailTabInputArg,
) : NavArgs {

    /**
     * The text names RouteDetailTabFragmentArgs rather than this class.
     */
    override fun toString(): String = "RouteDetailTabFragmentArgs(input=$input)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteDetailTabArgs {
            // The class loader is set before reading so that a Parcelable input can be
            // unmarshalled with this app's classes.
            bundle.classLoader = RouteDetailTabArgs::class.java.classLoader
            return RouteDetailTabArgs(
                input = when {
                    // A bundle without "input" goes to the else branch and throws
                    // IllegalArgumentException, since there is no default value.
                    bundle.containsKey("input") == true -> {
                        when {
                            // The branch is decided by the input type alone, so it is the same for
                            // every bundle; only a type that is neither Parcelable nor
                            // Serializable leads to UnsupportedOperationException.
                            Parcelable::class.java.isAssignableFrom(RouteDetailTabInputArg::class.java) ||
                                    Serializable::class.java.isAssignableFrom(RouteDetailTabInputArg::class.java) -> {
                                // A key that is present with a null value also throws
                                // IllegalArgumentException, so any returned instance has a
                                // non-null input.
                                bundle.get("input") as RouteDetailTabInputArg? ?: throw IllegalArgumentException(
                                    "Argument \"input\" is marked as non-null but was passed a null value."
                                )
                            }
                            else -> {
                                throw UnsupportedOperationException(
                                    RouteDetailTabInputArg::class.java.name + " must implement Parcelable or " +
                                            "Serializable or must be an Enum."
                                )
                            }
                        }
                    }
                    else -> {
                        throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
                    }
                }
            )
        }
    }
}
