package app.flow5

import app.geo2.toCoordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts map spot data to Poi. Spots with a node id become UnknownNode.
 */
class MapSpotPoiEmitter(private val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as NTMapSpotData
        // An empty nodeId counts as absent, so it goes to the Spot branch.
        val poi = if (!value.nodeId.isNullOrEmpty()) {
            Poi.UnknownNode(
                value.name,
                value.dispCoordinate.toCoordinate(),
                value.nodeId
            )
        } else {
            // code is set only when providerId and spotId are both non-null. For example,
            // provider "A" and spot "42" give "A-42". If either is null, the result is null.
            Poi.Spot(
                value.name,
                value.dispCoordinate.toCoordinate(),
                value.address,
                code = value.providerId?.let { providerId ->
                    value.spotId?.let { spotId -> "$providerId-$spotId" }
                }
            )
        }
        upstream.emit(poi)
    }
}
