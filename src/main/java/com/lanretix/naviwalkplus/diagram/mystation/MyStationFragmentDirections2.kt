/*
 * Builds navigation directions from the my-station screen to four destinations: diagram history,
 * line selection, the station list and the station list in delete mode. Each nested data class
 * pairs one action id from R with one input argument. On every read of arguments it packs that
 * argument into a fresh Bundle under the key "input". The outer class has a private constructor
 * and serves only as a namespace, so callers create a nested direction and hand it to the
 * navigation library. Because they are data classes, two directions with equal input compare
 * equal.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportLineInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.diagram.R

class MyStationFragmentDirections2 private constructor() {
    data class ToDiagramHistory(
        public val input: DiagramHistoryListInputArg,
    ) : NavDirections {
        override public val actionId: Int = R.id.to_diagramHistory

        @Suppress("CAST_NEVER_SUCCEEDS")
        override public val arguments: Bundle
            get() {
                // A new Bundle is built on each access, so changing a returned Bundle does not
                // affect later reads.
                val result = Bundle()
                // The check is made on the declared argument class, not on the runtime object, and
                // Parcelable is tried first. A type that implements both interfaces is stored with
                // putParcelable and must be read back as a Parcelable.
                if (Parcelable::class.java.isAssignableFrom(DiagramHistoryListInputArg::class.java)
                ) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DiagramHistoryListInputArg::class.java)
                ) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    // Reached when the declared class implements neither interface. The exception
                    // is thrown when arguments is read, not when the direction is built.
                    throw UnsupportedOperationException(DiagramHistoryListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same packing as ToDiagramHistory, for the line-selection action with a
     * TransportLineInputArg.
     */
    data class ToMyStationLineSelect(
        public val input: TransportLineInputArg,
    ) : NavDirections {
        override public val actionId: Int = R.id.to_myStationLineSelect

        @Suppress("CAST_NEVER_SUCCEEDS")
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TransportLineInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TransportLineInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(TransportLineInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ToMyStationList(
        public val input: MyStationListInputArg,
    ) : NavDirections {
        override public val actionId: Int = R.id.to_myStationList

        @Suppress("CAST_NEVER_SUCCEEDS")
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(MyStationListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Carries the same argument type and key as ToMyStationList. Only the action id differs, and
     * that id is what sends navigation to the delete variant.
     */
    data class ToMyStationListDelete(
        public val input: MyStationListInputArg,
    ) : NavDirections {
        override public val actionId: Int = R.id.to_myStationList_delete

        @Suppress("CAST_NEVER_SUCCEEDS")
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(MyStationListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public companion object
}
