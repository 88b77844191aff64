/*
 * Defines the navigation actions out of the widget setting screen. Each action is a NavDirections
 * value that pairs an action ID with a Bundle holding its single argument. The Bundle is rebuilt
 * on every read of arguments. The storage method is chosen by testing the declared argument class,
 * not the instance, so the same branch is taken every time for a given class.
 */
package com.lanretix.naviwalkplus.appwidget.timetable.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.appwidget.R
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import java.io.Serializable

/**
 * The private constructor leaves only the empty companion, which the top fragment passes as its
 * ActionNavigator input.
 */
class DranoTroSettingFragmentDirections private constructor() {
    companion object {}

    data class ToDiagramTransportDirection(
        val transportDirectionInputArg: TransportDirectionInputArg
    ) : NavDirections {
        override val actionId: Int = R.id.toDiagramTransportDirection
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tested first, so a class implementing both interfaces is stored
                // with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
                    result.putParcelable(
                        "transportDirectionInputArg",
                        this.transportDirectionInputArg as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)
                ) {
                    result.putSerializable(
                        "transportDirectionInputArg",
                        this.transportDirectionInputArg as Serializable
                    )
                } else {
                    // This is reached only when the declared class implements neither interface,
                    // and then every read of arguments throws.
                    throw UnsupportedOperationException(TransportDirectionInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ToNodeList(
        val inputArg: NodeListInputArg
    ) : NavDirections {
        override val actionId: Int = R.id.toNodeList
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(NodeListInputArg::class.java)
                ) {
                    // Unlike the other action, the argument is stored under the key "inputArg", so
                    // a reader must look it up by that key.
                    result.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NodeListInputArg::class.java)
                ) {
                    result.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    throw UnsupportedOperationException(NodeListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
