/*
 * Builds the navigation directions to the area-setting screen. ToEvtaTecAreaSetting pairs an
 * EvtaTecAreaSettingInputArg with the toEvtaTecAreaSetting action and packs it into a new Bundle
 * under the key "input" each time arguments is read.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecAreaSettingInputArg
import java.io.Serializable

class EvtaTecSettingDirections private constructor() {
    data class ToEvtaTecAreaSetting(
        val input: EvtaTecAreaSettingInputArg
    ) : NavDirections {
        override val actionId: Int = R.id.toEvtaTecAreaSetting

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that is both Parcelable and Serializable
                // goes in through putParcelable. A type that is neither throws
                // UnsupportedOperationException when arguments is read.
                if (Parcelable::class.java.isAssignableFrom(EvtaTecAreaSettingInputArg ::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(EvtaTecAreaSettingInputArg ::class.java)) {
                        throw UnsupportedOperationException("${EvtaTecAreaSettingInputArg ::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }

                    result.putSerializable("input", this.input as Serializable)
                }

                return result
            }
    }

    companion object
}
