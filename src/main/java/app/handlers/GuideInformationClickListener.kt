package app.handlers

import android.view.View
import app.routeguide.mapitem.GuideItemBinder
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

/** A tapped guide information card moves the map to its guide point, as a page change does. */
class GuideInformationClickListener(private val fragment: RouteMapFragment) : OnItemClickListener {
    override fun onItemClick(item: Item<*>, view: View) {
        val guidePoint = (item as GuideItemBinder).guidePoint
        fragment.routeMapViewModel.routeSearchUseCase.selectGuidePoint(guidePoint)
    }
}
