package com.sysazo.components.map3.render.manager.trafficinfo.type

import app.map.gl.GraphicContext
import app.traffic.CongestionGroup

/**
 * The drawing data of one mesh of congestion: the VICS and the probe lines (either null when its
 * data was absent) and the renderables built from them, one per draw name.
 */
internal class NTTrafficCongestionItem(
    val vicsCongestionDataGroup: CongestionGroup?,
    val probeCongestionDataGroup: CongestionGroup?
) : NTTrafficRenderableItem() {

    @Synchronized
    fun destroy(graphicContext: GraphicContext?) {
        clearRenderable(graphicContext)
        vicsCongestionDataGroup?.destroy()
        probeCongestionDataGroup?.destroy()
    }
}
