/*
 * Holds the four display values GuideItemBinder prepares for one guide row, and guideImage may be
 * null.
 */
package app.routeguide.mapitem

import android.graphics.drawable.Drawable

internal data class RouteMapGuideItemUiModel(
    val guideText: String,
    val guideImage: Drawable?,
    val distanceToNext: String,
    val isDestination: Boolean,
)
