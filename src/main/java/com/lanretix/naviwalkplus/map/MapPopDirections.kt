/*
 * A pop direction for the map setting action. It carries a MapSettingInputArg under the "inputArg"
 * key and stores it as Parcelable or Serializable, depending on which of these the declared class
 * implements. Equality and hashing use only that argument.
 */
package com.lanretix.naviwalkplus.map

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import java.io.Serializable

@StabilityInferred(parameters = 1)
class MapPopDirections
{
    class PopMapSetting(
        val inputArg: MapSettingInputArg,
    ) : NavDirections {
        /**
         * This uses the popMapSetting action id, unlike MapDirections.ToMapSetting, which uses
         * toMapSetting with the same argument type and key.
         */
        override val actionId: Int = R.id.popMapSetting

        override val arguments: Bundle
            get() =
                Bundle().apply {
                    // The branch depends on MapSettingInputArg's declared class. If that class
                    // implements neither interface, reading arguments throws.
                    if (Parcelable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                        putParcelable("inputArg", this@PopMapSetting.inputArg as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                        putSerializable("inputArg", this@PopMapSetting.inputArg as Serializable)
                    } else {
                        throw UnsupportedOperationException(MapSettingInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PopMapSetting) return false
            if (inputArg != other.inputArg) return false

            return true
        }

        override fun hashCode(): Int {
            return inputArg.hashCode()
        }

        override fun toString(): String {
            return "PopMapSetting(inputArg=$inputArg)"
        }
    }

    companion object
}
