/*
 * Reduces a page of Poi items to the categorized ones and can also drop bus stops.
 */
package app.datasource.poi

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.infra.Items

class BusStopFilter(
        private val excludeBusStops: Boolean,
) : (Items<Poi>) -> List<Poi.CategorizedPoi> {
    override fun invoke(poiList: Items<Poi>): List<Poi.CategorizedPoi> = poiList.items
            .filterIsInstance<Poi.CategorizedPoi>()
            .run {
                // If excludeBusStops is false, the categorized list is returned as it is; an empty
                // input gives an empty list.
                when {
                    excludeBusStops -> filter { it !is Poi.BusStop }
                    else -> this
                }
            }
}
