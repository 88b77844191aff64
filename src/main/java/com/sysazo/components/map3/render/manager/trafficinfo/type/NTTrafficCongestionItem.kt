package com.sysazo.components.map3.render.manager.trafficinfo.type

import app.map.gl.CongestionRenderableWrapper
import app.map.gl.GraphicContext
import app.traffic.CongestionGroup

/**
 * The drawing data of one mesh of congestion: the VICS and the probe lines (either null when its
 * data was absent) and the renderables built from them, one per draw name.
 */
internal class NTTrafficCongestionItem(
    val vicsCongestionDataGroup: CongestionGroup?,
    val probeCongestionDataGroup: CongestionGroup?
) {
    private val renderableMap = HashMap<String, CongestionRenderableWrapper>()

    @Synchronized
    fun getRenderable(name: String): CongestionRenderableWrapper? = renderableMap[name]

    @Synchronized
    fun addRenderable(name: String, renderable: CongestionRenderableWrapper) {
        renderableMap[name] = renderable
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
        vicsCongestionDataGroup?.destroy()
        probeCongestionDataGroup?.destroy()
    }
}
