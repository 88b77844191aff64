/*
 * Each nested data class turns one typed input object into a NavDirections for one navigation
 * action. actionId returns a generated R.id action, and arguments builds a new Bundle on every
 * read with the input stored under the key "input". Which put method is used is chosen at runtime
 * by testing the declared argument class: Parcelable first, then Serializable, and anything else
 * throws UnsupportedOperationException when arguments is read. A destination reading the argument
 * must use the same "input" key and a matching type.
 */
package com.lanretix.naviwalkplus.diagram.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DrabeRaInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportInformationInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.diagram.R

/**
 * The private constructor means the outer class is never instantiated; it only groups the
 * direction classes, and callers construct the nested classes directly.
 */
class DiagramDetailFragmentDirections private constructor() {
    /**
     * Being a data class, two ToDrabeRa values with equal input are equal. Navigation goes through
     * the action_to_diagram_filter action, not an id named after the class.
     */
    data class ToDrabeRa(
        val input: DrabeRaInputArg,
    ) : NavDirections {
        /**
         * A getter rather than a stored field, so the id is read from R on each access; the value
         * never changes.
         */
        override val actionId: Int get() = R.id.action_to_diagram_filter

        /**
         * The declared input type is not statically Parcelable or Serializable, so the compiler
         * may flag the casts below. The isAssignableFrom guard in each branch ensures the cast
         * that runs matches the class.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            when {
                // Order matters: a class implementing both Parcelable and Serializable is stored
                // with putParcelable, so the reader must call the Parcelable getter.
                Parcelable::class.java.isAssignableFrom(DrabeRaInputArg::class.java) -> {
                    putParcelable("input", this@ToDrabeRa.input as Parcelable)
                }
                // Only reached when the class is not Parcelable; enum classes are Serializable,
                // which is why the error text mentions Enum.
                Serializable::class.java.isAssignableFrom(DrabeRaInputArg::class.java) -> {
                    putSerializable("input", this@ToDrabeRa.input as Serializable)
                }
                else -> throw UnsupportedOperationException(DrabeRaInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Same pattern as ToDrabeRa, with MyStationListInputArg under the same "input" key.
     */
    data class ToMyStationListDelete(
        val input: MyStationListInputArg,
    ) : NavDirections {
        /**
         * Uses the action_to_my_station_list_delete action; arguments follows the same branch
         * order as ToDrabeRa.
         */
        override val actionId: Int get() = R.id.action_to_my_station_list_delete

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java) -> {
                    putParcelable("input", this@ToMyStationListDelete.input as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java) -> {
                    putSerializable("input", this@ToMyStationListDelete.input as Serializable)
                }
                else -> throw UnsupportedOperationException(MyStationListInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Same pattern, carrying MinoToDetailInputArg.
     */
    data class ToMinoToDetail(
        val input: MinoToDetailInputArg,
    ) : NavDirections {
        /**
         * The action id does not share the class name; look up
         * action_to_operation_information_detail when changing the destination.
         */
        override val actionId: Int get() = R.id.action_to_operation_information_detail

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java) -> {
                    putParcelable("input", this@ToMinoToDetail.input as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java) -> {
                    putSerializable("input", this@ToMinoToDetail.input as Serializable)
                }
                else -> throw UnsupportedOperationException(MinoToDetailInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Same pattern, carrying SydeLiaListInputArg.
     */
    data class ToSydeLiaList(
        val input: SydeLiaListInputArg,
    ) : NavDirections {
        /**
         * The action id does not share the class name; the destination is reached through
         * action_to_stop_station_list.
         */
        override val actionId: Int get() = R.id.action_to_stop_station_list

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(SydeLiaListInputArg::class.java) -> {
                    putParcelable("input", this@ToSydeLiaList.input as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(SydeLiaListInputArg::class.java) -> {
                    putSerializable("input", this@ToSydeLiaList.input as Serializable)
                }
                else -> throw UnsupportedOperationException(SydeLiaListInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Callers refer to the class by this exact spelling, and it navigates with
     * action_to_transport_information under the same "input" key.
     */
    data class ToTranportInformation(
        val input: TransportInformationInputArg,
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_to_transport_information

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(TransportInformationInputArg::class.java) -> {
                    putParcelable("input", this@ToTranportInformation.input as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(TransportInformationInputArg::class.java) -> {
                    putSerializable("input", this@ToTranportInformation.input as Serializable)
                }
                else -> throw UnsupportedOperationException(TransportInformationInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Carries WebViewInputArg through action_to_web_view; the Parcelable test runs before the
     * Serializable one, as in the other classes.
     */
    data class ToWebView(
        val input: WebViewInputArg,
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_to_web_view

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java) -> {
                    putParcelable("input", this@ToWebView.input as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java) -> {
                    putSerializable("input", this@ToWebView.input as Serializable)
                }
                else -> throw UnsupportedOperationException(WebViewInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * The empty companion lets extension functions be declared on
     * DiagramDetailFragmentDirections.Companion.
     */
    companion object
}
