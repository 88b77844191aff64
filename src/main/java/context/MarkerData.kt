/*
 * Describes what each map marker shows, and every variant passes its base location by converting
 * its own coordinate through toTokyoLocation at construction. The guide point variants carry their
 * normal and selected bitmaps, the POI variants carry the Poi, and the home/office variant reads
 * its coordinate from its wrapped POI.
 */
package context

import android.graphics.Bitmap
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficePoi
import com.sysazo.components.common.location.NTGeoLocation
import app.geo2.toTokyoLocation
import navigation.guide.GuideKind
import navigation.guide.GuidePoint

/**
 * It is sealed so MarkerView.create can match every variant exhaustively with no else branch.
 */
sealed class MarkerData(
    open val location: NTGeoLocation
) {
    data class GuidePointMarkerData(
        val guidePoint: GuidePoint,
        val normalImage: Bitmap,
        val selectedImage: Bitmap,
    ) : MarkerData(guidePoint.coordinate.toTokyoLocation())

    data class HomeOfficeMarkerData(
        val homeOffice: HomeOfficePoi
    ) : MarkerData(homeOffice.poi.coord.toTokyoLocation())

    data class PoiLandmarkMarkerData(
        val poi: Poi
    ) : MarkerData(poi.coord.toTokyoLocation())

    data class PoiMarkerData(
        val poi: Poi
    ) : MarkerData(poi.coord.toTokyoLocation())

    data class GuidePointTypeMarkerData(
        val coordinate: Coordinate,
        val guidePointType: GuideKind,
        val normalImage: Bitmap,
        val selectedImage: Bitmap,
    ) : MarkerData(coordinate.toTokyoLocation())
}
