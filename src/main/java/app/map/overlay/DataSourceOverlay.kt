/*
 * Draws a pending map data source's lines each frame and answers touch-up taps by finding the
 * nearest feature in the last drawn source. onDraw copies the renderer's viewport into a private
 * projection camera, passes the pending source to the native line renderer, and then promotes it
 * to dataSource. onKeyEvent reads that saved camera and dataSource, so taps are handled only after
 * at least one draw. Both methods lock the overlay instance, so drawing and tap handling do not
 * interleave.
 */
package app.map.overlay

import android.graphics.PointF
import android.content.Context
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.touch.TouchEvent
import app.map.gl.EmptyDataSource
import app.map.gl.EnumSetTypeAdapter
import app.map.gl.GeometryCollider
import app.map.gl.GraphicContext
import app.map.gl.MapDataSource
import app.map.layer.BaseTouchHandler
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.mapengine.NativeGeometryCollider
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineRenderer

class DataSourceOverlay(context: Context, renderer: RenderCallback) :
    BaseTouchHandler(renderer) {

    var dataSource: MapDataSource = EmptyDataSource

    var pendingDataSource: MapDataSource = EmptyDataSource

    private val lineRenderer = EnumSetTypeAdapter()
    private val colliderWrapper = GeometryCollider()
    private val projectionCamera = NTNvProjectionCamera()

    override fun onLoad(graphicContext: GraphicContext) {
        // NO-OP
    }

    @Synchronized
    override fun onDraw(graphicContext: GraphicContext, env: RenderCallback) {
        // Nothing is drawn until a pending source is set, and dataSource keeps its previous value
        // in the meantime.
        if (!enabled || pendingDataSource == EmptyDataSource) return
        val camera = (env as MapRenderer).viewport
        projectionCamera.set(camera)
        camera.setProjectionPerspective()

        (lineRenderer.nativeObject as NativeLineRenderer).setDataSource(pendingDataSource.native)
        lineRenderer.drawLines(graphicContext, camera)
        // The source is promoted only after drawing, so taps always target what was last rendered.
        dataSource = pendingDataSource
    }

    @Synchronized
    override fun onKeyEvent(event: TouchEvent): Boolean {
        if (!enabled || dataSource == EmptyDataSource) return false
        val ref = dataSource.native

        if (ref.instance != 0L) {
            // A touch-up inside the sky area of the perspective view is left unhandled.
            if (event.action == TouchEvent.Action.TOUCH_UP && projectionCamera.skyRect.contains(event.position.x, event.position.y)) {
                return false
            } else if (event.action == TouchEvent.Action.TOUCH_UP) {
                val touchLocation = projectionCamera.clientToWorld(PointF(event.position.x, event.position.y))
                (colliderWrapper.nativeObject as NativeGeometryCollider).setDataSource(dataSource.native)
                val scale = projectionCamera.worldToPixelScale
                // Search radius: a fixed pixel distance converted to world units, scaled by the fractional zoom level
                val deltaMeters = 40.0 / minOf(scale.x, scale.y) *
                    (projectionCamera.getTileZoomLevel() + 1.0f - projectionCamera.getTileZoomLevel().toInt())
                // For example, a scale of (2, 4) at zoom 15.5 gives 40 / 2 × (15.5 + 1 − 15) = 30.
                val nearestFeature = (colliderWrapper.nativeObject as NativeGeometryCollider)
                    .findNearestWithExpandLocation(touchLocation, deltaMeters)
                val featureId = nearestFeature.name
                // Only a feature with a name counts as a hit; it is dispatched to the source and
                // the event is consumed.
                if (!featureId.isNullOrEmpty()) {
                    dataSource.dispatchEvent(nearestFeature)
                    return true
                }
            }
        }
        return false
    }

    override fun onDestroy() {
        projectionCamera.destroy()
    }

    override fun onUnload() {
        // NO-OP
    }

}
