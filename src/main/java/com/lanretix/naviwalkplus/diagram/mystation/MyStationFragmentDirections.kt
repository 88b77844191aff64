/*
 * Builds the two navigation actions this screen can take, each carrying one MyStationListInputArg
 * to its destination. Callers can only get them through the companion functions, because the outer
 * constructor and both action classes are private. The navigation controller reads actionId to
 * pick the action and reads arguments for the bundle it passes on.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import java.io.Serializable

class MyStationFragmentDirections private constructor() {
  /**
   * Being a data class, two actions with equal input compare equal.
   */
  private data class ToMyStationList(
    public val `input`: MyStationListInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_my_station_list

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, with the value always under the key "input".
        val result = Bundle()
        // The test is on the declared type, so every call takes the same branch. Parcelable is
        // checked first, so a type that implements both goes in as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
          result.putParcelable("input", this.`input` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
          result.putSerializable("input", this.`input` as Serializable)
        } else {
          // This is reached only if the type implements neither interface, and it throws when
          // arguments is read, not when the action is created.
          throw UnsupportedOperationException(MyStationListInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same as ToMyStationList except for the action id.
   */
  private data class ToMyStationListDelete(
    public val `input`: MyStationListInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_my_station_list_delete

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
          result.putParcelable("input", this.`input` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
          result.putSerializable("input", this.`input` as Serializable)
        } else {
          throw UnsupportedOperationException(MyStationListInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toMyStationList(`input`: MyStationListInputArg): NavDirections =
        ToMyStationList(input)

    public fun toMyStationListDelete(`input`: MyStationListInputArg): NavDirections =
        ToMyStationListDelete(input)
  }
}
