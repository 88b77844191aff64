/*
 * Navigation actions out of the history list, each a data class pairing a destination action id
 * with one argument packed into a fresh Bundle on every read. ToHistoryEditList carries a route
 * history edit argument under the key "inputArg", and ToRouteSummary carries a route summary
 * argument under "input". The outer class can't be instantiated, so only its empty companion is
 * reachable.
 */
package com.lanretix.naviwalkplus.route.routehistory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import java.io.Serializable

class RouteHistoryListFragmentDirections private constructor() {
  companion object {}

  data class ToHistoryEditList(
    val inputArg: HistoryEditListInputArg.Route
  ) : NavDirections {
    override val actionId: Int = R.id.toHistoryEditList

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the declared argument class, not the runtime object, so a subclass that
        // is Parcelable while the declared type is not falls through to the next branch.
        if (Parcelable::class.java.isAssignableFrom(HistoryEditListInputArg::class.java)) {
          result.putParcelable("inputArg", this.inputArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HistoryEditListInputArg::class.java)) {
          result.putSerializable("inputArg", this.inputArg as Serializable)
        } else {
          // Thrown only when arguments is read, not when the action is constructed.
          throw UnsupportedOperationException(HistoryEditListInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ToRouteSummary(
    val `input`: RouteSummaryInputArg
  ) : NavDirections {
    override val actionId: Int = R.id.toRouteSummary

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Same rule as above: Parcelable is tried before Serializable, and the key matches the
        // property name.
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
}
