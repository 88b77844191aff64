/*
 * Builds the navigation action from the NorvoRio setting screen to the register screen, packing
 * the register input argument into a Bundle under the key "input", which the receiving screen must
 * read with the same key.
 */
package com.lanretix.naviwalkplus.mypage.setting.norvorio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.mypage.R
import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg
import java.io.Serializable

class NorvoRioDirections private constructor() {

    data class ToNorvoRioRegisterTop(
        val input: MyPageNorvoRioRegisterInputArg,
    ) : NavDirections {
        override val actionId get() = R.id.action_myPageNorvoRioSetFragment_to_myPageNorvoRioRegisterFragmentTop

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tested before Serializable, so a type implementing both is stored
                // as a Parcelable; a type implementing neither throws
                // UnsupportedOperationException, and only when arguments is read, not when the
                // action is created.
                if (Parcelable::class.java.isAssignableFrom(MyPageNorvoRioRegisterInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyPageNorvoRioRegisterInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(MyPageNorvoRioRegisterInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object
}
