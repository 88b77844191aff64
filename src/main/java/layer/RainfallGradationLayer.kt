package layer

import app.map.MapRenderer
import app.map.RenderCallback
import app.map.gl.EmptyDataSource
import app.map.gl.GraphicContext
import app.map.gl.MapDataSource
import app.map.layer.BaseTouchHandler
import app.map.touch.TouchEvent
import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderer
import com.sysazo.components.map3.render.ndk.mapengine.NativePolygonRenderer

/**
 * Map layer for the rainfall gradation meshes (NTRainfallGradationManager): draws the polygon
 * renderables of its data source through a native polygon renderer.
 */
class RainfallGradationLayer(renderCallback: RenderCallback) : BaseTouchHandler(renderCallback) {

    /** The native renderer the polygons are drawn with. */
    class PolygonLayer {
        val nativeRenderer: NativeIRenderer = NativePolygonRenderer()
    }

    val polygonLayer = PolygonLayer()

    private var dataSource: MapDataSource = EmptyDataSource

    @Synchronized
    fun setDataSource(source: MapDataSource) {
        dataSource = source
    }

    override fun onLoad(context: GraphicContext) {
        polygonLayer.nativeRenderer.initialize(context.getNativeContext())
    }

    @Synchronized
    override fun onDraw(context: GraphicContext, callback: RenderCallback) {
        polygonLayer.nativeRenderer.draw(context.getNativeContext(), (callback as MapRenderer).viewport)
    }

    override fun onKeyEvent(touchEvent: TouchEvent): Boolean = false

    override fun onUnload() {
    }

    override fun onDestroy() {
        polygonLayer.nativeRenderer.destroy()
    }
}
