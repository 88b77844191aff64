/*
 * Builds the navigation request that leaves the map settings screen through the pop_map_setting
 * action. It carries a MapSettingInputArg under the key "inputArg", the same key
 * MapFragmentDirections uses to open that screen. The Bundle is rebuilt on each read, and
 * Parcelable is preferred over Serializable.
 */
package com.lanretix.naviwalkplus.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import java.io.Serializable

class MapSettingNavDirections private constructor() {
    private data class PopMapSetting(
        val inputArg: MapSettingInputArg
    ) : NavDirections {
        override val actionId: Int = R.id.pop_map_setting

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                    result.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                    result.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    // Thrown on reading arguments, not in popMapSetting.
                    throw UnsupportedOperationException(MapSettingInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {

        /**
         * The only way to build this request, since the class and its constructor are private.
         */
        fun popMapSetting(inputArg: MapSettingInputArg): NavDirections =
            PopMapSetting(inputArg)
    }
}
