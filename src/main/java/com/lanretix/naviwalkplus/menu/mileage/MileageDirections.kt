/*
 * Navigation action from the mileage screen to the web view, carrying a WebViewInputArg in the
 * argument Bundle under the key "input".
 */
package com.lanretix.naviwalkplus.menu.mileage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.menu.R

class MileageDirections {

    data class ToWebView(
        val input: WebViewInputArg
    ) : NavDirections {

        override val actionId: Int
            get() = R.id.action_to_webView

        override val arguments: Bundle
            get() {
                val bundle = Bundle()

                with(bundle) {
                    // The branch is chosen from WebViewInputArg's declared class, so every call
                    // takes the same one: Parcelable first, then Serializable. If it is neither,
                    // the arguments getter throws UnsupportedOperationException.
                    if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        putParcelable("input", input as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        putSerializable("input", input as Serializable)
                    } else {
                        throw UnsupportedOperationException(
                            WebViewInputArg::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }

                return bundle
            }
    }

    companion object

}
