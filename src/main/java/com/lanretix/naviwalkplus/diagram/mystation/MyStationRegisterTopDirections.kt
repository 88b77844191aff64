/*
 * Builds the navigation direction to the my-station register top screen. Its single input argument
 * is packed into a Bundle under the key "input" each time arguments is read.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.diagram.R

class MyStationRegisterTopDirections private constructor() {
    data class ToMyStationRegisterTop(
        public val input: MyStationRegisterTopInputArg,
    ) : NavDirections {
        /**
         * The action id is fixed for the class; only input varies between instances.
         */
        override public val actionId: Int = R.id.to_myStationRegisterTop

        @Suppress("CAST_NEVER_SUCCEEDS")
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried before Serializable, checked on the declared class. If
                // neither matches, reading arguments throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(MyStationRegisterTopInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public companion object
}
