/*
 * Reads the required input argument from a navigation Bundle and wraps it, and missing, null or
 * non-serializable input throws an exception instead of producing args.
 */
package app.web

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

data class WebViewFragmentArgs(
    val input: WebViewInputArg,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader is set before reading so the bundle can restore the WebViewInputArg
            // type.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __input : WebViewInputArg?
            if (bundle.containsKey("input")) {
                // Only Parcelable or Serializable types can be read back through bundle.get, and
                // any other type throws here.
                if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java) || Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    __input = bundle.get("input") as WebViewInputArg?
                    if (__input == null) {
                        throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(__input)
        }
    }
}
