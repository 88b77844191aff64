/*
 * Builds the navigation requests the menu can send to four destinations. Each nested data class
 * wraps one argument and, as a NavDirections, gives a fixed action id and a Bundle holding that
 * argument. The NavController reads actionId and arguments from the instance passed to navigate.
 * Because arguments is a getter, a new Bundle is built on every read.
 */
package com.lanretix.naviwalkplus.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

class MenuDirections {
    /**
     * As a data class, two instances with the same screenType are equal. toString is overridden
     * below to print the shorter ToMyPoiList name.
     */
    data class ToMyPoiListDirections(val screenType: MyPoiScreenType) : NavDirections {
        override val actionId: Int
            get() {
                // A fixed action id that the NavController resolves against its graph when
                // navigate is called with this object.
                return 2131297467
            }

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The choice is made on the declared class, not on the runtime value. A Parcelable
                // MyPoiScreenType goes in with putParcelable; otherwise a Serializable one goes in
                // with putSerializable. Kotlin enums count as Serializable through java.lang.Enum,
                // which is why the error message allows an Enum.
                if (Parcelable::class.java.isAssignableFrom(MyPoiScreenType::class.java)) {
                    // The key "screenType" is the name under which the value is stored, so the
                    // receiving side must read it back by that key.
                    bundle.putParcelable("screenType", screenType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyPoiScreenType::class.java)) {
                    bundle.putSerializable("screenType", screenType as Serializable)
                } else {
                    // This is reached only when the type is neither Parcelable nor Serializable.
                    // The failure appears when arguments is read, not when the directions object
                    // is created.
                    throw UnsupportedOperationException("${MyPoiScreenType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }

        override fun toString(): String {
            return "ToMyPoiList(screenType=$screenType)"
        }
    }

    /**
     * This follows the same pattern as ToMyPoiListDirections, but the argument is stored under the
     * key "input".
     */
    data class ToMyStationListDirections(val input: MyStationListInputArg) : NavDirections {
        override val actionId: Int
            get() {
                return 2131297469
            }

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    bundle.putSerializable("input", input as Serializable)
                } else {
                    throw UnsupportedOperationException("${MyStationListInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }

        override fun toString(): String {
            return "ToMyStationList(input=$input)"
        }
    }

    /**
     * This is the same pattern for ValdeVanInputArg, stored under "input". Its toString prints
     * ToValdeVan.
     */
    data class ToValdeVanDirections(val input: ValdeVanInputArg) : NavDirections {
        override val actionId: Int
            get() {
                return 2131297489
            }

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ValdeVanInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ValdeVanInputArg::class.java)) {
                    bundle.putSerializable("input", input as Serializable)
                } else {
                    throw UnsupportedOperationException("${ValdeVanInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }

        override fun toString(): String {
            return "ToValdeVan(input=$input)"
        }
    }

    /**
     * This is the same pattern for WebViewInputArg, stored under "input". Its toString prints
     * ToWebView.
     */
    data class ToWebViewDirections(val input: WebViewInputArg) : NavDirections {
        override val actionId: Int
            get() {
                return 2131297516
            }

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    bundle.putSerializable("input", input as Serializable)
                } else {
                    throw UnsupportedOperationException("${WebViewInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }

        override fun toString(): String {
            return "ToWebView(input=$input)"
        }
    }

    companion object
}
