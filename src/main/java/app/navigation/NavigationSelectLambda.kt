/*
 * Four callbacks selected by kind: opening the my-station list, a fixed tab-top action, opening
 * map settings from the map, and reading a route section's name. Kind 3 and any kind outside 0 to
 * 2 take the last branch.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import app.diagram4.MyStationListOpenType
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.lanretix.naviwalkplus.map.MapFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg

/**
 * Several callbacks in one class; [kind] selects which one runs.
 */
class NavigationSelectLambda(
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val s = item as DiagramHistoryListFragmentDirections.Companion
                // Opens the list with the DEFAULT open type, whereas kind 0 of RouteFareLambda
                // opens the delete variant with DELETE.
                return DiagramHistoryListFragmentDirections.ToMyStationList(
                        MyStationListInputArg(MyStationListOpenType.DEFAULT)
                )
            }
            1 -> {
                val s = item as TabTopDirections.Companion
                return ActionOnlyNavDirections(2131297476)
            }
            2 -> {
                val s = item as MapFragmentDirections.Companion
                // The map setting screen starts from a MapSettingInputArg with its default values.
                return MapFragmentDirections.toMapSetting(
                    MapSettingInputArg()
                )
            }
            else -> {
                val s = item as RouteUnUseSection
                return s.name
            }
        }
    }
}
