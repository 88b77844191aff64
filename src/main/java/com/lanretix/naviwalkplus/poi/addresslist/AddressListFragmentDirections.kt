/*
 * Builds a navigation action to the address list destination, packing its single
 * AddressListInputArg into a Bundle under the key "input". The arguments getter picks
 * putParcelable or putSerializable by checking at runtime which interface the argument class
 * implements. Parcelable is tried first, and UnsupportedOperationException is thrown if neither
 * interface applies.
 */
package com.lanretix.naviwalkplus.poi.addresslist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg
import java.io.Serializable

class AddressListFragmentDirections {
    data class ToAddressList(
        val input: AddressListInputArg
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.to_addressList

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so callers do not share one
                // instance.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AddressListInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AddressListInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        AddressListInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object
}
