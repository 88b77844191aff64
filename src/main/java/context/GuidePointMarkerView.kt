package context

import android.content.Context
import traffic.regulation.Anchor

/**
 * Guide point marker that sets its own priority, anchor and bitmaps in init rather than in
 * MarkerView.create.
 */
class GuidePointMarkerView(context: Context, val markerData: MarkerData.GuidePointMarkerData) :
    MarkerView(context, markerData) {
    init {
        // Same priority as the other map markers, and centred on the point rather than
        // bottom-anchored like the POI pins.
        setPriority(40)
        setStyle(Anchor.CENTER)
        setBitmaps(markerData.normalImage, markerData.selectedImage)
    }
}
