/*
 * Builds the bitmap drawn for a guide point on the map. The guide kind's declaration position
 * decides which image is used. The first two kinds get a move-specific bitmap, and every other
 * kind gets the black map-marker drawable. Both functions throw instead of returning null.
 */
package app.handlers

import app.display.createMoveBitmap
import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import navigation.guide.GuideKind

object GuidePointBitmapProvider {
    fun loadGuidePointBitmap(
        guidePointType: GuideKind,
        context: Context,
        move: RouteSection.Move?
    ): Bitmap = when (guidePointType.ordinal) {
        // The first two guide point kinds use the move-specific icon
        0, 1 -> {
            // requireNotNull throws IllegalArgumentException when no move bitmap can be built, for
            // example when `move` is null and the builder needs it.
            requireNotNull(guidePointType.createMoveBitmap(context, move))
        }
        else -> {
            // Converts the vector or raster marker drawable to a Bitmap; a missing drawable
            // throws.
            requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_map_marker_black)?.toBitmap())
        }
    }

    fun requireGuidePointBitmap(
        guidePointType: GuideKind,
        context: Context,
        move: RouteSection.Move?
    ): Bitmap {
        // Always uses the move bitmap, whatever the kind, and throws if the builder returns null.
        return requireNotNull(guidePointType.createMoveBitmap(context, move))
    }
}
