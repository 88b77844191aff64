/*
 * Builds the navigation action from the search condition screen to the web view, putting its
 * WebViewInputArg into the argument bundle under the key "input". Because the constructor and the
 * action class are private, the companion's toWebView is the only way to create the action.
 */
package com.lanretix.naviwalkplus.route.searchcondition

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

class RouteSearchConditionFragmentDirections private constructor() {
    private data class ToWebView(
        val input: WebViewInputArg,
    ) : NavDirections {
        override val actionId = R.id.toWebView

        override val arguments: Bundle
            get() =
                Bundle().apply {
                    // The check runs each time arguments is read. Parcelable is tried first, then
                    // Serializable, and a type that is neither makes the getter throw
                    // UnsupportedOperationException.
                    if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        putParcelable("input", this@ToWebView.input as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        putSerializable("input", this@ToWebView.input as Serializable)
                    } else {
                        throw UnsupportedOperationException(WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
    }

    companion object {
        fun toWebView(input: WebViewInputArg): NavDirections = ToWebView(input)
    }
}
