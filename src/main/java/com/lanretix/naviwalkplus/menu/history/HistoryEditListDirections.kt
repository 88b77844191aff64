/*
 * Builds the navigation action to the history edit list and packs its HistoryEditListInputArg into
 * the argument Bundle under the key "inputArg".
 */
package com.lanretix.naviwalkplus.menu.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.menu.R

class HistoryEditListDirections {

    data class ToHistoryEditList(
        val inputArg: HistoryEditListInputArg
    ) : NavDirections {

        override val actionId: Int
            get() = R.id.action_to_historyEditListFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments.
                val bundle = Bundle()

                with(bundle) {
                    // The check is made on the declared class, not the instance, so every call
                    // takes the same branch. Parcelable wins if the type implements both, and if
                    // it implements neither, reading arguments throws
                    // UnsupportedOperationException.
                    if (Parcelable::class.java.isAssignableFrom(HistoryEditListInputArg::class.java)) {
                        putParcelable("inputArg", inputArg as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(HistoryEditListInputArg::class.java)) {
                        putSerializable("inputArg", inputArg as Serializable)
                    } else {
                        throw UnsupportedOperationException(
                            HistoryEditListInputArg::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }

                return bundle
            }
    }

    companion object

}
