/*
 * Describes the single navigation action to the address auto-complete screen, putting its input
 * argument into a Bundle under the key "input". Because the outer class cannot be instantiated,
 * directions come only from the nested data class, and arguments builds a new Bundle on each read.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressAutoCompleteInputArg
import java.io.Serializable

class MyPoiNavDirections private constructor() {
    data class ToAddressAutoComplete(
        val input: AddressAutoCompleteInputArg
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.toAddressAutoComplete

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // Parcelable is checked first, so a class that is both is stored as
                    // Parcelable; a class that is neither makes the getter throw.
                    if (Parcelable::class.java.isAssignableFrom(AddressAutoCompleteInputArg::class.java)) {
                        putParcelable("input", input as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(AddressAutoCompleteInputArg::class.java)) {
                        putSerializable("input", input as Serializable)
                    } else {
                        throw UnsupportedOperationException(AddressAutoCompleteInputArg::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    companion object
}
