/*
 * Holds a stop, a line, a travel direction and optional display data as one value that can be
 * serialized and passed between Android components as a parcel. The companion factory builds such
 * a value from a DiagramHistory entry.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram.mypage

import android.os.Parcelable

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportDirection
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

import app.serialization.RouteLineLabelTypeSerializer

import transport.RouteNode
import transport.SimpleLine
import transport.SimpleNode
import transport.RouteLine

/**
 * Parcelize writes only the constructor properties; the optional display fields default to null,
 * so callers may omit them.
 */
@Serializable
@Parcelize
data class NorvoRioSource(
    val node: RouteNode,
    val line: RouteLine,
    val stationNumberingUrl: List<StationNumberingUrl?>? = null,
    val railColor: Int? = null,
    val lineLabelTypeList:
    List<@Serializable(with = RouteLineLabelTypeSerializer::class) RouteLineLabelType?>? = null,
    val mobilityType: MobilityType,
    val direction: PoiTransportDirection,
) : Parcelable {

    // Identifier built from node, line and direction; serialized as "key" but not written to the parcel.
    val key = listOf(node.node, line.id, direction.name).joinToString("_")

    companion object {
        // Inside this with block, bare name and id refer to the history's node. The direction
        // reuses the line's id as linkId and falls back to an empty name when directionName is
        // null.
        fun toCountdownSource(history: DiagramHistory): NorvoRioSource = with(history.node) {
            NorvoRioSource(
                node = SimpleNode(name = name, node = id),
                line = history.line.run {
                    // Inside run, name and id resolve to history.line, not to the node.
                    SimpleLine(name = name, id = id)
                },
                stationNumberingUrl = history.line.stationNumberingUrls,
                railColor = history.line.lineColor,
                lineLabelTypeList = history.line.lineLabelTypes,
                mobilityType = history.line.mobilityType,
                direction = PoiTransportDirection(
                    name = history.line.directionName.orEmpty(),
                    linkId = history.line.id,
                    nodeId = id,
                    upDown = history.directionType,
                )
            )
        }
    }
}
