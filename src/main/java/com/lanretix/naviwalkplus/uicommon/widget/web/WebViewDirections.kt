/*
 * Builds the navigation action to the WebView destination, pairing the toWebView action id with a
 * Bundle that stores the input argument under the key "input".
 */
package com.lanretix.naviwalkplus.uicommon.widget.web

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.R
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

class WebViewDirections private constructor() {
  public data class ToWebView(
    public val `input`: WebViewInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.toWebView

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The test is on the declared class, so every call takes the same branch; Parcelable wins
        // over Serializable.
        if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          result.putParcelable("input", this.`input` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          result.putSerializable("input", this.`input` as Serializable)
        } else {
          // Thrown when arguments is read, not when ToWebView is created.
          throw UnsupportedOperationException(WebViewInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object
}
