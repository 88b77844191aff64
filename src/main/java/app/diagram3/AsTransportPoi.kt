/*
 * Narrows a Poi to CategorizedPoi, yielding null for any other Poi kind.
 */
package app.diagram3

import com.lanretix.naviwalkplus.domainmodel.poi.Poi

internal object AsTransportPoi : (Poi) -> Poi.CategorizedPoi? {
    override fun invoke(poi: Poi): Poi.CategorizedPoi? {
        return poi as? Poi.CategorizedPoi
    }
}
