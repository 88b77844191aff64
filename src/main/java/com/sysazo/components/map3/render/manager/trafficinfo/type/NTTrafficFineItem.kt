package com.sysazo.components.map3.render.manager.trafficinfo.type

import app.map.gl.CongestionRenderableWrapper
import app.map.gl.GraphicContext
import trafficlayer.FineGeometryGroup

/**
 * The drawing data of one mesh of fine traffic: its line geometries (null when the mesh has none)
 * and the renderables built from them, one per style key.
 */
class NTTrafficFineItem(val vicsFineGeometryGroup: FineGeometryGroup?, val mesh: String) {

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

    @Synchronized
    fun destroy(graphicContext: GraphicContext?) {
        clearRenderable(graphicContext)
        vicsFineGeometryGroup?.destroy()
    }
}
