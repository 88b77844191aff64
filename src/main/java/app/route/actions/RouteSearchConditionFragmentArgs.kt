/*
 * Rebuilds the fragment's navigation arguments from a Bundle, checking that the required "input"
 * entry exists, that its type can be stored in a Bundle and that its value is not null.
 */
package app.route.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg
import java.io.Serializable

data class RouteSearchConditionFragmentArgs(
        val input: RouteSearchConditionInputArg
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteSearchConditionFragmentArgs {
            // The class loader is set before reading so that the app's own argument class can be
            // restored from the bundle.
            bundle.classLoader = RouteSearchConditionFragmentArgs::class.java.classLoader
            // A missing key fails before any read.
            if (!bundle.containsKey("input")) {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            // This check depends only on the declared type, so for a given class it passes or
            // fails on every call.
            if (!Parcelable::class.java.isAssignableFrom(RouteSearchConditionInputArg::class.java) &&
                    !Serializable::class.java.isAssignableFrom(RouteSearchConditionInputArg::class.java)) {
                throw UnsupportedOperationException(RouteSearchConditionInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored null turns into IllegalArgumentException rather than a null field, so input
            // is never null.
            val input = bundle.get("input") as RouteSearchConditionInputArg?
                    ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
            return RouteSearchConditionFragmentArgs(input)
        }
    }
}
