/*
 * Builds the navigation actions that leave the route summary screen for a date-time picker dialog,
 * a route detail tab, a search-condition screen and a web view. Each nested data class pairs one
 * fixed action id with one typed input. Each time its arguments are read, it packs that input into
 * a new Bundle under the key "input". The outer class only groups these actions and cannot be
 * created.
 */
package com.lanretix.naviwalkplus.route.routesummary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.DateTimePickerDialogInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

/**
 * The private constructor leaves the nested classes as the only usable members.
 */
class RouteSummaryDirections private constructor() {
  /**
   * Action to the date-time picker dialog; as a data class, two instances with equal inputs
   * compare equal.
   */
  public data class ToRouteDatePickerDialog(
    public val input: DateTimePickerDialogInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_route_date_picker_dialog

    /**
     * Computed on every read, so each caller gets a new Bundle and changing it does not affect
     * later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test is made on the declared class, not on the runtime object. If the class is both
        // Parcelable and Serializable, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(DateTimePickerDialogInputArg::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DateTimePickerDialogInputArg::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          // Because the test depends only on the class, this either fails for every instance or
          // never fails.
          throw UnsupportedOperationException(DateTimePickerDialogInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same packing scheme as the picker action, carrying the input for the route detail tab.
   */
  public data class ToRouteDetailTab(
    public val input: RouteDetailTabInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_route_detail_tab

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(RouteDetailTabInputArg::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RouteDetailTabInputArg::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(RouteDetailTabInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries the search-condition input under the same "input" key.
   */
  public data class ToRouteSearchCondition(
    public val input: RouteSearchConditionInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_route_search_condition

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(RouteSearchConditionInputArg::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RouteSearchConditionInputArg::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(RouteSearchConditionInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries the web view input; the receiving side reads it back under "input".
   */
  public data class ToWebView(
    public val input: WebViewInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_web_view

    public override val arguments: Bundle
      get() {
        val result = Bundle()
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
