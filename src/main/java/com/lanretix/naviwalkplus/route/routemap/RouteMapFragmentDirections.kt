/*
 * Declares the navigation directions from the route map screen. ToMapSetting pairs the map-setting
 * action id with an argument bundle that holds its input under the key inputArg.
 */
package com.lanretix.naviwalkplus.route.routemap

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import java.io.Serializable

class RouteMapFragmentDirections private constructor() {
    companion object {}

    data class ToMapSetting(
        val inputArg: MapSettingInputArg
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_routeMapFragment_to_mapSettingGraph

        override val arguments: Bundle get() {
            val result = Bundle()
            // The type is tested at runtime and Parcelable is checked before Serializable, so a
            // type that is both is stored with putParcelable. A type that is neither throws when
            // arguments is read.
            if (Parcelable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                result.putParcelable("inputArg", this.inputArg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                result.putSerializable("inputArg", this.inputArg as Serializable)
            } else {
                throw UnsupportedOperationException(MapSettingInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
