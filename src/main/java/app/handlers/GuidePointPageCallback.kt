/*
 * When the guide-point pager settles on a page, this pushes that page's guide point into the route
 * map view model. It sets the guide point as the selection and records its index.
 */
package app.handlers

import androidx.viewpager2.widget.ViewPager2
import app.routeguide.mapitem.GuideItemBinder
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment

class GuidePointPageCallback(
    private val guidePoints: com.xwray.groupie.GroupieAdapter,
    private val fragment: RouteMapFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Any page whose item is not a GuideItemBinder makes the safe cast yield null, and
        // requireNotNull then throws.
        val item = requireNotNull(guidePoints.getItem(position) as? GuideItemBinder)
        val routeMapViewModel = fragment.routeMapViewModel
        with(routeMapViewModel) {
            // The map selection and the index state are both set from the same guide point.
            routeSearchUseCase.selectGuidePoint(item.guidePoint)
            // Writing the index flow after the selection keeps both in step for anything
            // collecting the flow.
            guidePointIndexFlow.value = item.guidePoint.guidePointIndex
        }
    }
}
