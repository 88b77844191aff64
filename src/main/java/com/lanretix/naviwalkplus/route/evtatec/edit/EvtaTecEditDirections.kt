/*
 * Defines the navigation actions out of the edit screen, one per destination, and each pairs a
 * fixed action id with a Bundle built from its single argument. The arguments getter builds a new
 * Bundle on every read. It chooses how to store the value by checking the argument's declared
 * class: Parcelable first, then Serializable, and otherwise it throws. The companion object is
 * empty.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.route.R

class EvtaTecEditDirections {
  data class ToRouteSummary(
    val input: RouteSummaryInputArg
  ) : NavDirections {
    public override val actionId: Int = R.id.ToRouteSummary

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the declared class, not the instance. If RouteSummaryInputArg implements
        // both interfaces, the Parcelable branch wins and the Serializable branch is never
        // reached.
        if (Parcelable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(RouteSummaryInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ToSlideRouteSearchSummary(
    val inputArg: SlideRouteSearchInputArg
  ) : NavDirections {
    public override val actionId: Int = R.id.ToSlideRouteSearchSummary

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SlideRouteSearchInputArg::class.java)) {
          // This value is stored under the key inputArg, while ToRouteSummary uses input, so each
          // destination reads a different key.
          result.putParcelable("inputArg", this.inputArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SlideRouteSearchInputArg::class.java)) {
          result.putSerializable("inputArg", this.inputArg as Serializable)
        } else {
          throw UnsupportedOperationException(SlideRouteSearchInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object
}
