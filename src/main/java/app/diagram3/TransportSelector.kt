/*
 * Extracts a categorized POI's transport, returned untyped and possibly null.
 */
package app.diagram3

import com.lanretix.naviwalkplus.domainmodel.poi.Poi

internal object TransportSelector : (Poi.CategorizedPoi) -> Any? {
    override fun invoke(poi: Poi.CategorizedPoi): Any? {
        return poi.transport
    }
}
