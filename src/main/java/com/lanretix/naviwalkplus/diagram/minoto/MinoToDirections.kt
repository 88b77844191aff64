/*
 * Defines the navigation action from this screen to a web view, packing a WebViewInputArg into the
 * argument Bundle under the key "input". The private constructor prevents instances, so only the
 * nested ToWebView class and the empty companion can be referenced.
 */
package com.lanretix.naviwalkplus.diagram.minoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

public class MinoToDirections private constructor() {
  public data class ToWebView(
    public val input: WebViewInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_webView

    /**
     * A new Bundle is built on every read, so changes to one returned Bundle never carry over to
     * the next.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs at runtime and Parcelable is tried first. A type that is neither
        // Parcelable nor Serializable only fails when arguments is read, not when ToWebView is
        // constructed.
        if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(WebViewInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object
}
