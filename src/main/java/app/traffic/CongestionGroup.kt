package app.traffic

import app.map.gl.LineGeometry
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionDataKey

/**
 * The congestion lines of one mesh and one source (VICS or probe), keyed by road type and jam
 * level: one merged line geometry and the click overlays of its lines.
 */
internal class CongestionGroup {
    val geometries = HashMap<NTTrafficCongestionDataKey, LineGeometry>()
    val overlays = HashMap<NTTrafficCongestionDataKey, MutableList<TrafficCongestionOverlay>>()

    /** Releases the geometries and the overlays' collidables. */
    fun destroy() {
        geometries.values.forEach { it.destroy() }
        geometries.clear()
        overlays.values.forEach { list -> list.forEach { overlay -> overlay.collidables.forEach { it.destroy() } } }
        overlays.clear()
    }
}
