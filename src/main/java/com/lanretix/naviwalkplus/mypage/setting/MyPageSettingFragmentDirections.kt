/*
 * Builds navigation directions for the settings screen. ToMyStationList pairs the
 * to_my_station_list action with a Bundle that holds its argument under the key "input".
 */
package com.lanretix.naviwalkplus.mypage.setting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.mypage.R
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import java.io.Serializable

/**
 * The private constructor prevents instances; only the nested class and the companion are used.
 */
class MyPageSettingFragmentDirections private constructor() {
    data class ToMyStationList(val input: MyStationListInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.to_my_station_list

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs at runtime on each read of arguments. Parcelable is tried
                // before Serializable, so a type implementing both is stored as Parcelable, and a
                // type implementing neither throws UnsupportedOperationException.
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
     * The empty companion lets the class name serve as a value, as the fragment does with input =
     * MyPageSettingFragmentDirections.
     */
    companion object
}
