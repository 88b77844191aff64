/*
 * Builds navigation actions for three destinations. Each pairs a navigation action id with a
 * Bundle that holds its single input under the key "input". The outer class cannot be
 * instantiated, so callers construct the nested data classes directly. Each arguments getter
 * builds a new Bundle on every access. It chooses between Parcelable and Serializable by checking
 * the declared argument type, not the runtime instance.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

class NotificationSettingDirections private constructor() {

    /**
     * Carries a MyStationListInputArg for to_my_station_list_action; as a data class, two
     * instances with equal input compare equal.
     */
    data class ToMyStationList(
        val input: MyStationListInputArg
    ) : NavDirections {

        override val actionId: Int = R.id.to_my_station_list_action

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared class, so the branch is fixed for the type. If the
                // type implements both interfaces, Parcelable wins. An enum type takes the
                // Serializable branch because enums are Serializable. A type with neither makes
                // reading arguments throw, so the value is never silently dropped.
                if (Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    result.putSerializable("input", input as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        MyStationListInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Same pattern as ToMyStationList, for the register-top action and its input type.
     */
    data class ToMyStationRegisterTop(
        val input: MyStationRegisterTopInputArg
    ) : NavDirections {

        override val actionId: Int = R.id.to_my_station_register_top_action

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
                    result.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
                    result.putSerializable("input", input as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        MyStationRegisterTopInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Same pattern for the web view action, with its input also stored under the key "input".
     */
    data class ToWebView(
        val input: WebViewInputArg
    ) : NavDirections {

        override val actionId: Int = R.id.to_web_view_action

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    result.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    result.putSerializable("input", input as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        WebViewInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object
}
