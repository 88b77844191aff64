package app.map

import android.graphics.PointF
import com.sysazo.components.common.location.NTGeoLocation
import motion.Animation2
import traffic.regulation.LightingMode
import traffic.regulation.MapDataType

/**
 * What the map controller answers for the renderer's layers and managers: camera conversions,
 * zoom limits, the tracked location, and the palette and redraw notifications.
 */
interface MapRendererCallback {

    fun addAnimation(animation: Animation2)

    fun worldToScreen(location: NTGeoLocation): PointF

    fun onMapChanged()

    fun onPaletteChanged(mapDataType: MapDataType, lighting: LightingMode)

    fun speedLevel(f1: Float): Int

    fun isOutsideSky(x: Float, y: Float): Boolean

    fun speedLevelDelta(f1: Float): Int

    fun getMaxZoomLevel(): Float

    fun getMinZoomLevel(): Float

    fun screenToGround(f1: PointF): PointF

    fun currentLocation(): NTGeoLocation

    fun zoomIndexToLevel(i1: Int): Int

    fun screenToNormalizedWorld(f1: PointF): NTGeoLocation
}
