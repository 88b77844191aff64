package context

import android.content.Context

/**
 * POI landmark pin; MarkerView.create sets its priority, bottom anchor and images.
 */
class PoiLandmarkMarkerView(context: Context, val markerData: MarkerData.PoiLandmarkMarkerData) :
    MarkerView(context, markerData)
