/*
 * Picks the small type icon for a PoiType, or null for types that show no icon.
 */
package app.poi.display

import app.R
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.poi.PoiType

fun PoiType.toPoiIcon(): DrawableValue.Resource? {
    val drawableId = when (this) {
        PoiType.AIRPORT -> R.drawable.ic_poi_type_airport
        PoiType.BUS_STOP -> R.drawable.ic_poi_type_bus_stop
        PoiType.RAIL_STATION -> R.drawable.ic_poi_type_station
        // TRANSPORT2 reuses the rail station icon.
        PoiType.TRANSPORT2 -> R.drawable.ic_poi_type_station
        PoiType.WHARF -> R.drawable.ic_poi_type_ferry_port
        PoiType.UNKNOWN_NODE -> R.drawable.ic_poi_type_unknown
        // These types return null straight out of the when, so callers must handle a missing icon
        // rather than an empty resource.
        PoiType.NAVI_WALK_PLUS_POI -> return null
        PoiType.HOTPEPPER, PoiType.OTHER -> return null
    }

    return DrawableValue.Resource(drawableId)
}
