package context

import android.content.Context

/**
 * Home or office pin; MarkerView.create sets its priority, bottom anchor and the image of its type.
 */
class HomeOfficeMarkerView(context: Context, val markerData: MarkerData.HomeOfficeMarkerData) :
    MarkerView(context, markerData)
