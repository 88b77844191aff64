/*
 * Turns a categorized transport POI into a marker icon, tinted with the same accent color whatever
 * its kind.
 */
package app.poi.display

import app.R
import app.style.ColorValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

fun Poi.CategorizedPoi.toMarkerStyle(): DrawableValue.ResourceWithTint {
    // Stations and unknown nodes share the station drawable.
    val iconResId = when (this) {
        is Poi.Airport -> R.drawable.ic_poi_airport
        is Poi.BusStop -> R.drawable.ic_poi_bus_stop
        is Poi.FerryPort -> R.drawable.ic_poi_ferry_port
        is Poi.Station, is Poi.UnknownNode -> R.drawable.ic_poi_station
    }

    val markerColor = ColorValue.ResourceColor(R.color.zensanor_accent)

    return DrawableValue.ResourceWithTint(iconResId, markerColor)
}
