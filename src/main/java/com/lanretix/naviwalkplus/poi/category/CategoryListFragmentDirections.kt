/*
 * Builds NavDirections for two actions, one to the POI result and one to a web view. Each private
 * data class pairs a fixed action id with one argument and builds a Bundle on every read of
 * arguments. It picks Parcelable or Serializable storage by checking the argument's declared class
 * at runtime. The private constructor and private classes leave the companion factories as the
 * only way to get these directions.
 */
package com.lanretix.naviwalkplus.poi.category

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

class CategoryListFragmentDirections private constructor() {
  private data class ToPoiResult(
    public val poiResultParameter: PoiResultParameter,
  ) : NavDirections {
    /**
     * The action id is fixed per class and does not depend on the parameter value.
     */
    public override val actionId: Int = R.id.action_toCategoryList_to_POIResult

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check is on the declared class, not the instance. Parcelable is tested first, so a
        // type that implements both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
          // The bundle key is the argument name "poiResultParameter".
          result.putParcelable("poiResultParameter", this.poiResultParameter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
          result.putSerializable("poiResultParameter", this.poiResultParameter as Serializable)
        } else {
          // Thrown on each read of arguments, not at construction, when the type implements
          // neither interface.
          throw UnsupportedOperationException(PoiResultParameter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToWebView(
    public val input: WebViewInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_webview

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          // Stored under the key "input", as in the Parcelable branch.
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(WebViewInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Returns the NavDirections interface, so callers never see the private class; data class
     * equality makes two directions with equal parameters compare equal.
     */
    public fun toPoiResult(poiResultParameter: PoiResultParameter): NavDirections =
        ToPoiResult(poiResultParameter)

    public fun toWebView(input: WebViewInputArg): NavDirections = ToWebView(input)
  }
}
