package context

import android.content.Context

/**
 * Guide point marker of one guide point type; MarkerView.create sets its priority, centre anchor
 * and images.
 */
class GuidePointTypeMarkerView(context: Context, val markerData: MarkerData.GuidePointTypeMarkerData) :
    MarkerView(context, markerData)
