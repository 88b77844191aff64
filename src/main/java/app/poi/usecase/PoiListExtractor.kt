/*
 * Reduces an AroundPoiList to its poiList; PoiResultMapper passes it to ApiResult.map.
 */
package app.poi.usecase

import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

internal object PoiListExtractor : (AroundPoiList) -> List<Poi> {
    override fun invoke(list: AroundPoiList): List<Poi> = list.poiList
}
