/*
 * Flattens a DiagramHistory's node, line and direction into plain columns of one diagram_history
 * row. create derives the primary key from node, line and direction and picks single display
 * values from the line's lists. The caller supplies updateTime.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import java.time.LocalDateTime

@Entity(tableName = "diagram_history")
data class DiagramHistoryEntity(
    @PrimaryKey val key: String,
    val updateTime: LocalDateTime,
    val nodeId: String,
    val nodeName: String,
    val nodeNameRuby: String,
    val lineId: String,
    val lineName: String,
    val lineColor: Int?,
    val lineLabel: RouteLineLabelType?,
    val directionName: String?,
    val mobilityType: MobilityType,
    val numberIconUrl: String?,
    val direction: TransportDirectionType,
) {
    companion object {
        /**
         * The caller passes updateTime, whereas the other history entities' constructors read the
         * clock themselves.
         */
        fun create(
            diagramHistory: DiagramHistory,
            updateTime: LocalDateTime,
        ): DiagramHistoryEntity {
            val node = diagramHistory.node
            val line = diagramHistory.line
            val directionType = diagramHistory.directionType
            // Joins node id, line id and the direction enum's name with "_", so node "N1", line
            // "L2" and a direction named X give "N1_L2_X"; the primary key allows one row per
            // node, line and direction.
            val key = listOf(
                node.id,
                line.id,
                directionType.name
            ).joinToString("_")
            // Only the first label and the first numbering icon's webp URL are kept; a null or
            // empty list leaves that column null.
            val lineLabel = line.lineLabelTypes?.firstOrNull()
            val numberIconUrl = line.stationNumberingUrls?.firstOrNull()?.webp
            return DiagramHistoryEntity(
                key = key,
                updateTime = updateTime,
                nodeId = node.id,
                nodeName = node.name,
                nodeNameRuby = node.ruby,
                lineId = line.id,
                lineName = line.name,
                lineColor = line.lineColor,
                lineLabel = lineLabel,
                directionName = line.directionName,
                mobilityType = line.mobilityType,
                numberIconUrl = numberIconUrl,
                direction = directionType,
            )
        }
    }
}
