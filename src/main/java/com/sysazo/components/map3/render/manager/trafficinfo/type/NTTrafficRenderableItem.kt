package com.sysazo.components.map3.render.manager.trafficinfo.type

import app.map.gl.CongestionRenderableWrapper
import app.map.gl.GraphicContext

/**
 * The renderables of one traffic mesh, one per style key, shared by the fine and congestion items.
 */
abstract class NTTrafficRenderableItem {

    private val renderableMap = HashMap<String, CongestionRenderableWrapper>()

    @Synchronized
    fun getRenderable(key: String): CongestionRenderableWrapper? = renderableMap[key]

    @Synchronized
    fun addRenderable(key: String, renderable: CongestionRenderableWrapper) {
        renderableMap[key] = renderable
    }

    /** Without a graphic context the renderables are only forgotten. */
    @Synchronized
    fun clearRenderable(graphicContext: GraphicContext?) {
        if (graphicContext != null) {
            renderableMap.values.forEach {
                it.destroy(graphicContext)
                graphicContext.destroyMaterial(it.material)
            }
        }
        renderableMap.clear()
    }
}
