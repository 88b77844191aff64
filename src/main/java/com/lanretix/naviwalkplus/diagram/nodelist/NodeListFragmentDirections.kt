/*
 * Describes the navigation from the node list to the transport direction screen. It packs the
 * input argument into a Bundle under the key "transportDirectionInputArg".
 */
package com.lanretix.naviwalkplus.diagram.nodelist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import java.io.Serializable

class NodeListFragmentDirections private constructor() {
  data class ToDiagramTransportDirection(
    public val transportDirectionInputArg: TransportDirectionInputArg
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nodeListFragment_to_diagram_transport_direction

    @Suppress("CHECKRESULT")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on every read of arguments and prefers Parcelable over Serializable; a
        // type that is neither makes the getter throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
          result.putParcelable("transportDirectionInputArg", this.transportDirectionInputArg as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
          result.putSerializable("transportDirectionInputArg", this.transportDirectionInputArg as
              Serializable)
        } else {
          throw UnsupportedOperationException(TransportDirectionInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The empty companion is the type that the fragment's ActionNavigator is parameterized with, and
   * its input refers to it.
   */
  companion object
}
