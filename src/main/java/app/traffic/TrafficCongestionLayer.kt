/*
 * Draws lines from a map data source and turns taps into feature events. onDraw copies the
 * viewport into a private camera, binds pendingDataSource to the line renderer, draws, and then
 * promotes it to dataSource. onKeyEvent uses that camera and dataSource to find the line nearest a
 * touch-up point and dispatches it. Both methods are synchronized on the layer, so a tap does not
 * run while a draw updates them.
 */
package app.traffic

import android.content.Context
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.gl.EmptyDataSource
import app.map.gl.GeometryCollider
import app.map.gl.GraphicContext
import app.map.gl.EnumSetTypeAdapter
import app.map.gl.MapDataSource
import app.map.layer.BaseTouchHandler
import app.map.touch.TouchEvent
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.mapengine.NativeGeometryCollider
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineRenderer

class TrafficCongestionLayer(
    context: Context,
    renderCallback: RenderCallback?
) : BaseTouchHandler(renderCallback) {

    /**
     * Setting EmptyDataSource stops drawing; dataSource catches up only after a draw, so taps are
     * matched against what was last rendered.
     */
    var pendingDataSource : MapDataSource = EmptyDataSource
    var dataSource : MapDataSource = pendingDataSource
    private val renderer = EnumSetTypeAdapter()

    private val collider = GeometryCollider()

    private val collideCamera = NTNvProjectionCamera()

    override fun onLoad(graphicContext: GraphicContext){
    }

    @Synchronized
    override fun onDraw(graphicContext: GraphicContext, env: RenderCallback) {
        if(!enabled || pendingDataSource == EmptyDataSource){
            return
        }

        val viewport = (env as MapRenderer).viewport
        collideCamera.set(viewport)
        viewport.setProjectionPerspective()

        (renderer.nativeObject as NativeLineRenderer).setDataSource(pendingDataSource.native)
        renderer.drawLines(graphicContext, viewport)

        dataSource = pendingDataSource
    }

    override fun onDestroy() {
        collideCamera.destroy()
    }

    @Synchronized
    override fun onKeyEvent(event: TouchEvent): Boolean {
        if (!enabled || dataSource == EmptyDataSource) {
            return false
        }

        // A native handle of 0 is treated as having nothing to hit.
        if (dataSource?.native?.instance == 0L) {
            return false
        }

        if(event.action != TouchEvent.Action.TOUCH_UP){
            return false
        }

        // Taps inside the camera's sky rectangle are ignored.
        if (collideCamera.skyRect.contains(event.position.x, event.position.y)) {
            return false
        }

        val pos : NTGeoLocation = collideCamera.clientToWorld(event.position.x, event.position.y)

        dataSource?.let{
            (collider.nativeObject as NativeGeometryCollider).setDataSource(it.native)
        }

        val pixelScale = collideCamera.worldToPixelScale

        // Fractional zoom plus one: at tileZoomLevel 12.3, z is 12.3 + 1 - 12 = 1.3, so with a
        // smaller pixel scale of 2 the radius is 40 / 2 * 1.3 = 26.
        val z = collideCamera.tileZoomLevel + 1 - collideCamera.tileZoomLevel.toInt()

        // 40px 相当の距離を、ズームレベルの端数に応じて広げた判定範囲で検索する
        val nearestFeature = (collider.nativeObject as NativeGeometryCollider)
            .findNearestWithExpandLocation(pos, 40.0 / Math.min(pixelScale.x, pixelScale.y) * z)

        // A nearest feature without a name is not dispatched, and the touch stays unconsumed.
        if(nearestFeature.name.isNullOrEmpty()){
            return false
        }

        dataSource?.dispatchEvent(nearestFeature)

        return true
    }

    override fun onUnload() {

    }
}
