/*
 * Draws map lines through a native line renderer once a data source is set. setDataSource passes
 * the new source's native handle to that renderer, and onDraw returns early while the layer is
 * disabled or no source exists. Both methods are synchronized on the layer, so a source swap never
 * interleaves with a frame being drawn.
 */
package app.map.traffic

import com.sysazo.components.map3.render.ndk.mapengine.NativeLineRenderer
import app.map.gl.GraphicContext
import app.map.gl.EnumSetTypeAdapter
import app.map.gl.MapDataSource
import app.map.layer.BaseTouchHandler
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.touch.TouchEvent

/*
 * 地図ライン描画のエントリーポイントです
 */
class TrafficLineLayer(env: RenderCallback) : BaseTouchHandler(env) {

    private val lineRendererHolder = EnumSetTypeAdapter()
    private var dataSource: MapDataSource? = null

    override fun onLoad(graphicContext: GraphicContext) {
    }

    override fun onUnload() {
    }

    @Synchronized
    override fun onDraw(graphicContext: GraphicContext, env: RenderCallback) {
        if (!enabled || dataSource == null) {
            return
        }
        // The cast throws if env is any RenderCallback other than MapRenderer.
        val camera = (env as MapRenderer).viewport
        camera.setProjectionPerspective()
        lineRendererHolder.drawLines(graphicContext, camera)
    }

    override fun onDestroy() {
        (lineRendererHolder.nativeObject as NativeLineRenderer).destroy()
    }

    @Synchronized
    fun setDataSource(newDataSource: MapDataSource) {
        // Passing the same source again skips the native call.
        if (this.dataSource == newDataSource) {
            return
        }
        this.dataSource = newDataSource
        val source = newDataSource.native
        (lineRendererHolder.nativeObject as NativeLineRenderer).setDataSource(source)
    }

    override fun onKeyEvent(event: TouchEvent): Boolean {
        return false;
    }
}
