package app.map

import android.content.res.Resources
import androidx.annotation.DimenRes
import app.map3.MapPadding
import com.lanretix.naviwalkplus.R

/**
 * Map paddings of the screens that lay content over the map: the search bar on top and the result
 * cards at the bottom, with the pager's side padding left and right.
 */
enum class MapPaddingPreset(@DimenRes val topRes: Int, @DimenRes val bottomRes: Int, @DimenRes val sideRes: Int) {
    POI_RESULT_MAP(R.dimen.top_search_base_height, R.dimen.poi_result_poiItem_heightCollapsed, R.dimen.poi_result_pager_padding),

    /** The route map: the toolbar on top and the guide information pages at the bottom. */
    ROUTE_MAP(R.dimen.route_map_padding_top, R.dimen.route_map_padding_bottom, R.dimen.card_page_margin);

    fun toMapPadding(resources: Resources): MapPadding {
        val side = resources.getDimension(sideRes)
        return MapPadding(side, resources.getDimension(topRes), resources.getDimension(bottomRes), side)
    }
}
