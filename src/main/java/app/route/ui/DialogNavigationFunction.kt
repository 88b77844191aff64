/*
 * Picks a result by kind for dialog and navigation callbacks: a dialog gives Unit, and companion
 * or Uri inputs give a navigation direction or a shared tab action. Each branch casts input only
 * as a type check, so a wrong type throws ClassCastException while the input's value never shapes
 * the result.
 */
package app.route.ui

import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import app.action.MapTabAction
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.map.MapDirections
import com.lanretix.naviwalkplus.menu.MenuDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg

/**
 * Any kind outside 0 to 3 falls to the last branch, which expects
 * MenuDirections.Companion.
 */
class DialogNavigationFunction(
        private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                input as UiEvent
                Unit
            }

            1 -> {
                val mapCompanion = input as MapDirections.Companion
                val mapCompanion2 = AroundSpotMapFragment.Companion
                val mapSettingInputArg = MapSettingInputArg()
                // Opens map settings with a default MapSettingInputArg.
                MapDirections.ToMapSetting(mapSettingInputArg)
            }

            2 -> {
                input as Uri
                // Every Uri yields the same MapTabAction instance.
                MapTabAction.instance
            }

            3 -> {
                val poiResultDirectionsCompanion = input
                        as PoiResultDirections2.Companion
                // ActionOnlyNavDirections carries just the action id, with no arguments.
                ActionOnlyNavDirections(R.id.to_PoiInquiry)
            }

            else -> {
                val menuDirectionsComp = input as MenuDirections.Companion
                ActionOnlyNavDirections(R.id.to_FidoInformationList)
            }
        }
    }
}
