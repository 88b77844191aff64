/*
 * Builds NavDirections for the three destinations this screen navigates to: route summary, slide
 * route search summary and web view. Each data class pairs a fixed action id from R with an
 * arguments Bundle that holds its single input under one key. A new Bundle is built on every read
 * of arguments. The put method is chosen by a runtime check of the argument class.
 */
package com.lanretix.naviwalkplus.route.valdevan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated. It serves only as a namespace
 * for the direction types and the companion.
 */
class ValdeVanFragmentDirections private constructor() {
    data class ToRouteSummary(
        val input: RouteSummaryInputArg
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.to_routeSummary

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Parcelable is checked first, so a type that implements both Parcelable and
                // Serializable is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                        // A type that is neither Parcelable nor Serializable fails only when
                        // arguments is read, not when the direction is constructed.
                        throw UnsupportedOperationException(RouteSummaryInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /**
     * Unlike the other two directions, this one stores its value under the key inputArg rather
     * than input. Whoever reads the Bundle must use that exact key.
     */
    data class ToSlideRouteSearchSummary(
        val inputArg: SlideRouteSearchInputArg
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.to_slideRouteSearchSummary

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SlideRouteSearchInputArg::class.java)) {
                    bundle.putParcelable("inputArg", inputArg as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(
                            SlideRouteSearchInputArg::class.java
                        )
                    ) {
                        throw UnsupportedOperationException(
                            SlideRouteSearchInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("inputArg", inputArg as Serializable)
                }
                return bundle
            }
    }

    /**
     * Follows the same Parcelable-then-Serializable rule as ToRouteSummary, under the key input.
     */
    data class ToWebView(
        val input: WebViewInputArg
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.to_webView

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        throw UnsupportedOperationException(WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /**
     * This empty companion is the object the fragment returns as its ActionNavigator input.
     */
    companion object {}
}
