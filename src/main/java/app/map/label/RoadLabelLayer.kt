/*
 * Draws road-width labels over the map. onDraw first renders and empties pendingOverlays, then
 * switches to an orthographic projection, widens the camera and calls drawLabels before restoring
 * perspective. drawLabels sorts the overlays and keeps road overlays near the screen. It asks
 * cache whether each label's rectangle fits, to set its visibility, and then renders the kept
 * overlays. drawOrder carries one frame's kept overlays into the next frame's sort.
 */
package app.map.label

import android.content.Context
import android.graphics.RectF
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.cache.RectIndex
import app.map.gl.BlendFactor
import app.map.gl.GraphicContext
import geometry.Vector2
import java.util.Collections

class RoadLabelLayer(context: Context, env: RenderCallback) : OverlayLayer(env) {
    @JvmField
    val cache = RectIndex(256)

    @Synchronized
    override fun onDraw(graphicContext: GraphicContext, env: RenderCallback) {
        // Emptied every frame so that placement checks only see regions added in this frame.
        cache.clear()

        val projection = (env as MapRenderer).viewport
        for (overlay in pendingOverlays) {
            overlay.draw(graphicContext)
        }
        pendingOverlays.clear()

        // With no overlays, drawOrder is cleared so that old entries do not shape a later sort,
        // and the perspective projection is left unchanged.
        if (overlays.size == 0) {
            drawOrder.clear()
            return
        }

        projection.setProjectionOrtho2D()

        val width = projection.getClientWidth()
        val height = projection.getClientHeight()
        camera.set(projection)
        // The camera's client size is 5% larger than the viewport, so 1000x800 becomes 1050x840.
        camera.setClientSize(width * 1.05f, height * 1.05f)

        drawLabels(graphicContext, env)

        projection.setProjectionPerspective()
    }

    fun drawLabels(graphicContext: GraphicContext, env: RenderCallback) {
        val overlays = overlays
        val projection = (env as MapRenderer).viewport

        // Collections.sort can throw IllegalArgumentException when the comparator's answers are
        // inconsistent; drawing then goes on with the list in whatever order it was left.
        try {
            Collections.sort(overlays, labelComparator)
        } catch (ignored: IllegalArgumentException) { }

        val visibleOverlays = drawOrder
        // Cleared only after the sort, because labelComparator reads the previous frame's
        // contents.
        visibleOverlays.clear()

        val pos = Vector2()
        val drawArea: RectF = projection.getDrawArea()
        for (overlay in overlays) {
            if (overlay is RoadWidthOverlay) {
                val geoPoint = overlay.location
                val latE6 = geoPoint.getLatitudeMillSec()
                val lonE6 = geoPoint.getLongitudeMillSec()
                // Int.MIN_VALUE in either coordinate means the overlay has no usable location.
                if (latE6 == Int.MIN_VALUE || lonE6 == Int.MIN_VALUE) {
                    continue
                }

                projection.worldToClient(latE6, lonE6, pos)
                var maxWidth = 0f
                var maxHeight = 0f
                // Finds the largest marker width and height across all overlays, and repeats this
                // for each road overlay.
                for (label in overlays) {
                    val fLabel = label.marker
                    if (fLabel.getBounds().scaleX > maxWidth) {
                        maxWidth = fLabel.getBounds().scaleX
                    }
                    if (fLabel.getBounds().scaleY > maxHeight) {
                        maxHeight = fLabel.getBounds().scaleY
                    }
                }

                // The padded test area lets labels just off screen count as visible: with a draw
                // area 0 to 1000 wide and maxWidth 120, x from -120 to 1120 passes.
                val testArea = RectF(drawArea)
                testArea.left -= maxWidth
                testArea.right += maxWidth
                testArea.bottom += maxHeight
                testArea.top -= maxHeight

                if (!testArea.contains(pos.x, pos.y)) {
                    continue
                }

                val mo: RoadWidthOverlay = overlay
                val label = mo.marker
                label.layout()

                val rect = label.bounds
                val estimatedRect = RectF(
                        rect.point.x,
                        rect.point.y,
                        rect.point.x + rect.scaleX,
                        rect.point.y + rect.scaleY)

                // A label whose region collides is hidden but still added to visibleOverlays, so
                // it is rendered and keeps its priority in the next sort.
                val result = cache.tryAddRegion(estimatedRect, mo)
                synchronized(overlay) {
                    overlay.marker.setVisible(result)
                }
                overlay.marker.setPosition(pos.x, pos.y)
                visibleOverlays.add(overlay)
            }
        }

        // apply transparency
        graphicContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA)
        for (overlay in visibleOverlays) {
            (overlay as MapOverlay).render(graphicContext, env)
        }
        graphicContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA)
    }

    /**
     * Orders two road overlays so that ones kept in the last frame come first, then ascending
     * laneWidthCm; widths 300 against 250 give 1, placing 250 first. Any other pair compares
     * equal.
     */
    @JvmField
    val labelComparator: Comparator<MapOverlay> =
            Comparator { g1, g2 ->
                if (g1 is RoadWidthOverlay && g2 is RoadWidthOverlay) {
                    val g1 = g1 as RoadWidthOverlay
                    val g2 = g2 as RoadWidthOverlay
                    val contains = drawOrder.contains(g1)
                    @Suppress("UNCHECKED_CAST")
                    val visibleOverlays: Collection<MapOverlay> = drawOrder as Collection<MapOverlay>
                    if (contains && !visibleOverlays.contains(g2)) return@Comparator -1
                    if (!visibleOverlays.contains(g1) && visibleOverlays.contains(g2)) return@Comparator 1
                    if (g1.widthData.laneWidthCm >= g2.widthData.laneWidthCm) {
                        return@Comparator if (g1.widthData.laneWidthCm > g2.widthData.laneWidthCm) 1 else 0
                    }
                    return@Comparator -1
                }
                0
            }
}
