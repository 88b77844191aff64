/*
 * Defines the navigation actions that leave the diagram history screen: to diagram detail, to my
 * station list, and to my station list delete. Each one is a data class implementing NavDirections
 * that pairs a fixed action id with a Bundle holding its input under the key "input". A new bundle
 * is built on every read of arguments. The type checks look at the declared class rather than the
 * instance, so every instance of an action takes the same branch.
 */
package com.lanretix.naviwalkplus.diagram.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import java.io.Serializable

class DiagramHistoryListFragmentDirections internal constructor() {
    data class ToDiagramDetail(
        val input: DiagramDetailInput
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_DiagramHistories_to_DiagramDetail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both Parcelable and
                // Serializable is always stored with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
                    result.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
                    result.putSerializable("input", input as Serializable)
                } else {
                    // This is thrown when arguments is read and not when the action is built, so
                    // constructing the action succeeds and the failure appears at navigation time.
                    throw UnsupportedOperationException(DiagramDetailInput::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Takes the same argument type and bundle key as ToMyStationListDelete; the two differ only in
     * their action id.
     */
    data class ToMyStationList(
        val input: MyStationListInputArg
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_DiagramHistories_to_MyStationList

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putSerializable("input", input as Serializable)
                } else {
                    throw UnsupportedOperationException(MyStationListInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ToMyStationListDelete(
        val input: MyStationListInputArg
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_DiagramHistories_to_MyStationListDelete

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putSerializable("input", input as Serializable)
                } else {
                    throw UnsupportedOperationException(MyStationListInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Empty companion; the fragment uses it as the type of ActionNavigator's input.
     */
    companion object
}
