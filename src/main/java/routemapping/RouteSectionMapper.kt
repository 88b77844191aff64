/*
 * Converts a route section's neighbor point into a filter, road or indoor route node. Each
 * converter turns coord into a location with toTokyoLocation and parses the optional spot string
 * into a SpotIdentifier. It then picks a constructor by point type and by whether that identifier
 * exists: departure points get the Standard restriction and destination points the Secondary one.
 * All three copy a present name into the request's viaName. The road converter also sets a road
 * category, and the indoor converter sets a floor.
 */
package routemapping

import app.diagram.repository.RoutePointType
import app.geo2.toTokyoLocation
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection.RouteSectionNeighborPoint
import com.sysazo.components.common.location.NTFloorData
import com.sysazo.components.routesearch.route.NTCarRoadCategory
import routenode.FilterNode
import routenode.IndoorNode
import routenode.RoadNode
import routenode.SpotIdentifier

// Both restriction variants are created up front; the point type picks which one the node uses.
fun RouteSectionNeighborPoint.toFilterNode(type: RoutePointType): FilterNode {
    val location = coord.toTokyoLocation()
    // A null spot leaves categoryId null, which selects the constructor without an identifier
    // below.
    val categoryId = spot?.let { SpotIdentifier.fromString(it) }
    val restrict = FilterNode.Standard()
    val restrictSecondary = FilterNode.Secondary()
    // This when is an expression with no else, so it covers every RoutePointType value; a new
    // value needs its own branch here.
    val node = when (type) {
        RoutePointType.DEPARTURE -> when (categoryId) {
            null -> FilterNode(location, restrict)
            else -> FilterNode(location, categoryId, restrict)
        }

        RoutePointType.DESTINATION -> when (categoryId) {
            null -> FilterNode(location, restrictSecondary)
            else -> FilterNode(location, categoryId, restrictSecondary)
        }

    }
    // The name is set only when present. Otherwise the request keeps whatever the constructor left
    // in viaName.
    name?.also { node.request.viaName = it }
    return node
}

/**
 * setEmStartNode picks the road category, which is set after the node is built: true gives
 * EXPRESS, false gives ORDINARY_UNWARRANTED.
 */
fun RouteSectionNeighborPoint.toRoadNode(type: RoutePointType, setEmStartNode: Boolean): RoadNode {
    val location = coord.toTokyoLocation()
    val categoryId = spot?.let { SpotIdentifier.fromString(it) }
    val restrict = RoadNode.Standard()
    val restrictSecondary = RoadNode.Secondary()
    val node = when (type) {
        RoutePointType.DEPARTURE -> when (categoryId) {
            null -> RoadNode(location, restrict)
            else -> RoadNode(location, categoryId, restrict)
        }

        RoutePointType.DESTINATION -> when (categoryId) {
            null -> RoadNode(location, restrictSecondary)
            else -> RoadNode(location, categoryId, restrictSecondary)
        }

    }
    name?.also { node.request.viaName = it }
    if (setEmStartNode) {
        node.location.setRoadCategory(NTCarRoadCategory.EXPRESS)
    } else {
        node.location.setRoadCategory(NTCarRoadCategory.ORDINARY_UNWARRANTED)
    }
    return node
}

// The floor is taken from the first indoor info entry, if any.
fun RouteSectionNeighborPoint.toIndoorNode(type: RoutePointType): IndoorNode {
    val location = coord.toTokyoLocation()
    val categoryId = spot?.let { SpotIdentifier.fromString(it) }
    val restrict = IndoorNode.Standard()
    val restrictSecondary = IndoorNode.Secondary()
    val node = when (type) {
        RoutePointType.DEPARTURE -> when (categoryId) {
            null -> IndoorNode(location, restrict)
            else -> IndoorNode(location, categoryId, restrict)
        }

        RoutePointType.DESTINATION -> when (categoryId) {
            null -> IndoorNode(location, restrictSecondary)
            else -> IndoorNode(location, categoryId, restrictSecondary)
        }

    }
    name?.also { node.request.viaName = it }
    // A null or empty indoorInfo leaves the floor as the constructor set it. Otherwise the three
    // ids are converted to Int and passed to NTFloorData in area, building, floor order.
    indoorInfo?.firstOrNull()?.let {
        node.location.setFloor(NTFloorData(it.areaId.toInt(), it.buildingId.toInt(), it.floorId.toInt()))
    }
    return node
}
