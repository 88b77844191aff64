/*
 * Base for clickable map markers, which places each marker at its data's location, with a factory
 * that picks the concrete view for each MarkerData variant. The POI and guide point views
 * configure themselves in their own init, while the factory sets priority, anchor and bitmaps on
 * the landmark, guide point type and home/office views after construction.
 */
package context

import android.content.Context
import app.map.render2.ClickableMarker
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import traffic.regulation.Anchor
import com.lanretix.naviwalkplus.R

sealed class MarkerView(context: Context, markerData: MarkerData) :
    ClickableMarker(context) {
    /**
     * It runs before any subclass init block, so the location is already set when a subclass
     * applies its style.
     */
    init {
        setLocation(markerData.location)
    }

    companion object {
        fun create(context: Context, markerData: MarkerData): MarkerView {
            // The when is exhaustive over the sealed MarkerData, so a new variant does not compile
            // until a branch is added here.
            return when (markerData) {
                is MarkerData.PoiMarkerData -> PoiMarkerView(context, markerData)
                is MarkerData.PoiLandmarkMarkerData -> PoiLandmarkMarkerView(context, markerData).apply {
                    setPriority(40)
                    setStyle(Anchor.BOTTOM)
                    setBitmapIds(R.drawable.icon_renderer_retry, R.drawable.icon_renderer_retry, -1)
                }
                is MarkerData.GuidePointMarkerData -> GuidePointMarkerView(context, markerData)
                is MarkerData.GuidePointTypeMarkerData -> GuidePointTypeMarkerView(context, markerData).apply {
                    setPriority(40)
                    setStyle(Anchor.CENTER)
                    setBitmaps(markerData.normalImage, markerData.selectedImage)
                }
                is MarkerData.HomeOfficeMarkerData -> HomeOfficeMarkerView(context, markerData).apply {
                    setPriority(40)
                    setStyle(Anchor.BOTTOM)
                    setBitmapIds(
                        when (markerData.homeOffice.type) {
                            HomeOfficeType.HOME ->
                                2131231279
                            HomeOfficeType.OFFICE ->
                                R.drawable.icon_map_current_location_response
                        },
                        -1,
                        -1
                    )
                }
            }
        }
    }
}
