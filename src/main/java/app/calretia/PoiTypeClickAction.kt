/*
 * A click callback that asks the fragment's view model to open POI search for the via point at the
 * stored index.
 */
package app.calretia

import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType

internal class PoiTypeClickAction(
    private val fragment: CalreTiaFragment,
    private val poiIndex: Int
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onShowPoiSearch(RoutePoiType.Via(this.poiIndex))
    }
}
