/*
 * Defines the two navigation actions out of the slide route search summary, one to a web view and
 * one to a route detail tab. Each pairs a fixed action id with a Bundle that holds its one
 * argument under the key "input", and the Bundle is rebuilt on every read of arguments.
 */
package com.lanretix.naviwalkplus.route.routesummary.slidesearch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

class SlideRouteSearchDirections {
    data class ToWebView(val input: WebViewInputArg): NavDirections {
        override val actionId: Int
            get() = R.id.action_to_web_view
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable wins when the argument type implements both interfaces; the check
                // depends only on the type, so for a given type the same branch runs every time.
                if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    result.putParcelable("input", input as Parcelable)
                } else {
                    // Reached only if the type is not Parcelable; a type that is neither makes
                    // every read of arguments throw instead of building a Bundle.
                    if (!Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        throw UnsupportedOperationException(
                            WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    result.putSerializable("input", input as Serializable)
                }
                return result
            }
    }
    data class ToRouteDetailTab(val input: RouteDetailTabInputArg): NavDirections {
        override val actionId: Int
            get() = R.id.action_to_route_detail
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(RouteDetailTabInputArg::class.java)) {
                    result.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RouteDetailTabInputArg::class.java)) {
                        throw UnsupportedOperationException(
                            RouteDetailTabInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    result.putSerializable("input", input as Serializable)
                }
                return result
            }
    }

    /**
     * Empty, but it gives the class name an object value, which the summary fragment exposes as
     * its input.
     */
    companion object
}
