/*
 * Routes a click by kind: 0 selects the NAVI tab on a MainActivity target, and any other value
 * calls onRouteMapClick on a RouteDetailMoveBicycleItem target.
 */
package app.di3

import android.view.View
import app.route.detail2.RouteDetailMoveBicycleItem
import app.navigation.NavTab
import com.lanretix.naviwalkplus.MainActivity

class NavigationClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as MainActivity).selectBottomTab(NavTab.NAVI)
            else -> (target as RouteDetailMoveBicycleItem).onRouteMapClick()
        }
    }
}
