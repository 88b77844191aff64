/*
 * Defines the navigation actions out of the go-home settings screen, one to the home/office edit
 * screen and one to a web view. Each class implements NavDirections by pairing a fixed action
 * resource id with a Bundle that carries its single argument under the key "input". Equality, hash
 * and text form depend only on that argument, so two directions with equal inputs compare as the
 * same. The empty companion object is what the settings fragment supplies as its navigator input.
 */
package com.lanretix.naviwalkplus.mypage.setting.gohome

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.mypage.R

class GoHomeSettingFragmentDirections {
    class ToHomeOfficeEdit(val input: HomeOfficeEditInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.action_goHomeSettingFragment_to_homeOfficeEditFragment
        /**
         * A new Bundle is built on every read of this property.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test checks the declared argument class, not the runtime object, so every
                // instance takes the same branch. Parcelable is tested first, so a type
                // implementing both interfaces is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    // This is thrown when arguments is read, not when the direction is
                    // constructed.
                    throw UnsupportedOperationException(
                        HomeOfficeEditInputArg::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass means an instance of a subclass never equals an instance of this
            // class.
            if (other?.javaClass != javaClass) return false

            other as ToHomeOfficeEdit

            if (input != other.input) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash comes only from input, which matches the fields that equals compares.
            var result = input.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToHomeOfficeEdit(input=$input)"
        }
    }

    /**
     * The constructor accepts only a PageType, but the value is stored under the wider
     * WebViewInputArg type, so the field can hold any PageType.
     */
    class ToWebView(input: WebViewInputArg.PageType) : NavDirections {
        val input: WebViewInputArg = input

        override val actionId: Int
            get() = R.id.action_goHomeSettingFragment_to_webView
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is chosen from WebViewInputArg, the declared field type, not from
                // PageType.
                if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        WebViewInputArg::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToWebView

            if (input != other.input) return false

            return true
        }

        override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToWebView(input=$input)"
        }
    }

    /**
     * The companion is empty so that the class can be passed as a value.
     */
    companion object
}
