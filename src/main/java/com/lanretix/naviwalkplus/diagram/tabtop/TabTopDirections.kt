/*
 * Defines navigation directions, each pairing one action id from R.id with one typed argument that
 * it packs into a Bundle for the navigation library. The outer class has a private constructor and
 * serves only as a namespace, so callers build the nested data classes directly and pass them
 * wherever NavDirections is expected. Each arguments getter builds a new Bundle on every access.
 * It stores the argument as a Parcelable when the argument's declared type is one, and otherwise
 * as a Serializable.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import android.os.Bundle
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections

import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

import java.io.Serializable

@StabilityInferred(parameters = 1)
class TabTopDirections private constructor() {
    /**
     * Opens the web view through the global action. The Bundle key "input" must match the argument
     * name the destination reads.
     */
    data class ToWebView(
        val input: WebViewInputArg
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_global_webView

        override val arguments: Bundle get() = Bundle().apply {
            // Parcelable is tested first, so a type implementing both interfaces is stored with
            // putParcelable. The test is on the declared class, so the branch taken is fixed for
            // this type, and the cast in that branch always matches it.
            if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                putParcelable("input", this@ToWebView.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                putSerializable("input", this@ToWebView.input as Serializable)
            } else {
                // This is reached only when the type implements neither interface, and then it
                // throws on every read of arguments, not when the direction is constructed.
                throw UnsupportedOperationException(WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Uses the same packing as ToWebView, under key "input", for the diagram history action.
     */
    data class ToDiagramHistory(
        val input: DiagramHistoryListInputArg
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_diagram_history

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(DiagramHistoryListInputArg::class.java)) {
                putParcelable("input", this@ToDiagramHistory.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DiagramHistoryListInputArg::class.java)) {
                putSerializable("input", this@ToDiagramHistory.input as Serializable)
            } else {
                throw UnsupportedOperationException(DiagramHistoryListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Targets the global diagram detail action. Because it is a data class, two directions holding
     * equal inputs compare and hash as equal.
     */
    data class ToDiagramDetail(
        val input: DiagramDetailInput
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_global_diagram_detail

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
                putParcelable("input", this@ToDiagramDetail.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
                putSerializable("input", this@ToDiagramDetail.input as Serializable)
            } else {
                throw UnsupportedOperationException(DiagramDetailInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * This is the only direction here whose key is "transportDirectionInputArg" rather than
     * "input" or "inputArg", matching its property name.
     */
    data class ToDiagramTransportDirection(
        val transportDirectionInputArg: TransportDirectionInputArg
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_diagram_transportDirection

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
                putParcelable("transportDirectionInputArg",
                        this@ToDiagramTransportDirection.transportDirectionInputArg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
                putSerializable("transportDirectionInputArg",
                        this@ToDiagramTransportDirection.transportDirectionInputArg as Serializable)
            } else {
                throw UnsupportedOperationException(TransportDirectionInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Uses the same Parcelable-then-Serializable packing under "input" for the register top
     * action.
     */
    data class ToMyStationRegisterTop(
        val input: MyStationRegisterTopInputArg
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_myStation_registerTop

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
                putParcelable("input", this@ToMyStationRegisterTop.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
                putSerializable("input", this@ToMyStationRegisterTop.input as Serializable)
            } else {
                throw UnsupportedOperationException(MyStationRegisterTopInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Uses the key "inputArg", so a destination that reads "input" for this action would not find
     * the value.
     */
    data class ToNodeList(
        val inputArg: NodeListInputArg
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_myStation_nodeList

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(NodeListInputArg::class.java)) {
                putParcelable("inputArg", this@ToNodeList.inputArg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NodeListInputArg::class.java)) {
                putSerializable("inputArg", this@ToNodeList.inputArg as Serializable)
            } else {
                throw UnsupportedOperationException(NodeListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Packs MinoToDetailInputArg under "input" for action_minoTo_detail, checking Parcelable
     * before Serializable like the others.
     */
    data class ToMinoToDetail(
        val input: MinoToDetailInputArg
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_minoTo_detail

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
                putParcelable("input", this@ToMinoToDetail.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
                putSerializable("input", this@ToMinoToDetail.input as Serializable)
            } else {
                throw UnsupportedOperationException(MinoToDetailInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Declares no members; the nested direction classes are reached through the outer class name
     * without it.
     */
    companion object
}
