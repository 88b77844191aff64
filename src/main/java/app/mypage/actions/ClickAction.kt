package app.mypage.actions

import app.nav.navigateUp
import com.lanretix.naviwalkplus.menu.AboutAppFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType

/**
 * kind decides what target must be: 0 is MyPageTopViewModel, 1 is CalreTiaFragment, and any other
 * value is AboutAppFragment. A mismatched target throws ClassCastException.
 */
class ClickAction(
    private val target: Any,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                MyPageTopViewModel.Companion
                (target as MyPageTopViewModel).fetchCurrentLocationWeather(false)
            }
            1 -> {
                CalreTiaFragment.Companion
                (target as CalreTiaFragment).viewModel.onShowPoiSearch(RoutePoiType.Destination)
            }
            else -> {
                (target as AboutAppFragment).navigateUp()
            }
        }
    }
}
