/*
 * Navigation actions from the address list, each wrapping one argument and turning it into a
 * Bundle when navigation reads it. Every action picks Parcelable or Serializable storage by
 * checking the argument's declared class. It stores the value under a key equal to the property
 * name, which the destination must read back with the same key. The outer class has a private
 * constructor and serves only as a namespace.
 */
package com.lanretix.naviwalkplus.poi.addresslist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.poi.R

class AddressListDirections private constructor() {
    /**
     * Equality and hashCode depend only on input, because actionId is declared in the body rather
     * than in the constructor.
     */
    data class ToAddressList(val input: AddressListInputArg) : NavDirections {
        /**
         * Resource id of the navigation action this direction triggers.
         */
        override val actionId: Int = R.id.action_toAddressList

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changes to a returned
                // Bundle do not carry over to later reads.
                val result = Bundle()
                // The check uses the declared class, not the runtime instance, and Parcelable
                // takes precedence when a type implements both interfaces.
                if (Parcelable::class.java.isAssignableFrom(AddressListInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AddressListInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    // The exception is raised only when arguments is read, not when the direction
                    // is constructed.
                    throw UnsupportedOperationException(
                        AddressListInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Same pattern as ToAddressList, keyed "inputArg" with the PoiDetailConfirm action id.
     */
    data class ToPoiDetailConfirm(val inputArg: PoiDetailConfirmInputArg) : NavDirections {
        override val actionId: Int = R.id.action_toPoiDetailConfirm

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PoiDetailConfirmInputArg::class.java)) {
                    result.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PoiDetailConfirmInputArg::class.java)) {
                    result.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        PoiDetailConfirmInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Same pattern, keyed "poiResultParameter" with the PoiResult action id.
     */
    data class ToPoiResult(val poiResultParameter: PoiResultParameter) : NavDirections {
        override val actionId: Int = R.id.action_toPoiResult

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
                    result.putParcelable("poiResultParameter", this.poiResultParameter as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
                    result.putSerializable("poiResultParameter", this.poiResultParameter as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        PoiResultParameter::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {}
}
