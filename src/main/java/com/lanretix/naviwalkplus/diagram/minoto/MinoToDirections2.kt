/*
 * Builds the navigation action that opens the operation information detail screen, putting the
 * MinoToDetailInputArg into the argument bundle under the key "input". Both the action id and a
 * fresh bundle are produced each time they are read.
 */
package com.lanretix.naviwalkplus.diagram.minoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.diagram.R

class MinoToDirections2 {
    data class ToMinoToDetail(val input: MinoToDetailInputArg) :
        NavDirections {
        override val actionId: Int
            get() = R.id.to_operation_information_detail

        override val arguments: Bundle
            get() = Bundle().apply {
                // The check runs on the declared class, not the instance, so the branch is fixed
                // per class; Parcelable wins when both interfaces apply, and a class with neither
                // throws as soon as arguments is read.
                if (Parcelable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
                    putParcelable("input", this@ToMinoToDetail.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
                    putSerializable("input", this@ToMinoToDetail.input as Serializable)
                } else {
                    throw UnsupportedOperationException(MinoToDetailInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    companion object
}
