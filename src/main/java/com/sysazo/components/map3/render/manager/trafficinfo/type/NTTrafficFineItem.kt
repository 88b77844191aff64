package com.sysazo.components.map3.render.manager.trafficinfo.type

import app.map.gl.GraphicContext
import trafficlayer.FineGeometryGroup

/**
 * The drawing data of one mesh of fine traffic: its line geometries (null when the mesh has none)
 * and the renderables built from them, one per style key.
 */
class NTTrafficFineItem(val vicsFineGeometryGroup: FineGeometryGroup?, val mesh: String) : NTTrafficRenderableItem() {

    @Synchronized
    fun destroy(graphicContext: GraphicContext?) {
        clearRenderable(graphicContext)
        vicsFineGeometryGroup?.destroy()
    }
}
