/*
 * Describes the single navigation action to the home/office edit screen, carrying its input
 * argument in a Bundle under the key "input". The private constructor keeps the outer class from
 * being instantiated, so directions are built only through the nested data class, and each read of
 * arguments builds a fresh Bundle.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import java.io.Serializable

class HomeOfficeEditDirections private constructor() {
    data class ToHomeOfficeEdit(
        val input: HomeOfficeEditInputArg
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.toHomeOfficeEdit

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The branch is chosen from the declared argument class, not the runtime
                    // object; if that class is neither Parcelable nor Serializable, reading
                    // arguments throws.
                    if (Parcelable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)) {
                        putParcelable("input", input as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)) {
                        putSerializable("input", input as Serializable)
                    } else {
                        throw UnsupportedOperationException(HomeOfficeEditInputArg::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    companion object
}
