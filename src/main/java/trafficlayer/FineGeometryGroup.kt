package trafficlayer

import app.map.traffic.TrafficPointsHolder
import traffic.regulation.DetailRoadType

/**
 * The fine-traffic lines of one mesh, one points holder per detail road type.
 */
class FineGeometryGroup {
    val geometryMap = HashMap<DetailRoadType, TrafficPointsHolder>()

    /** Releases every holder's line geometry. */
    fun destroy() {
        geometryMap.values.forEach { it.pointsSource.destroy() }
        geometryMap.clear()
    }
}
