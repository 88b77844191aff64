/*
 * Rebuilds the detail page's single argument from a navigation Bundle by reading the value stored
 * under the "input" key and wrapping it in RouteDetailFragmentArgs. fromBundle is the only entry
 * point. It throws when the key is absent, holds null or has an unsupported type, and never
 * returns a partial object.
 */
package com.lanretix.naviwalkplus.route.routedetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailInputArg
import java.io.Serializable

data class RouteDetailFragmentArgs(
    val input: RouteDetailInputArg,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteDetailFragmentArgs {
            @Suppress("SENSELESS_ELVIS")
            bundle.classLoader = RouteDetailFragmentArgs::class.java.classLoader
            val __input: RouteDetailInputArg
            if (bundle.containsKey("input")) {
                // The value is read only when the argument type is Parcelable or Serializable,
                // which are the two forms RouteDetailPagerAdapter writes.
                if (Parcelable::class.java.isAssignableFrom(RouteDetailInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(RouteDetailInputArg::class.java)
                ) {
                    // A key that is present but holds null is rejected, so every returned instance
                    // has a non-null input.
                    __input = bundle.get("input") as RouteDetailInputArg? ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        RouteDetailInputArg::
                            class
                            .java
                            .name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return RouteDetailFragmentArgs(__input)
        }
    }
}
