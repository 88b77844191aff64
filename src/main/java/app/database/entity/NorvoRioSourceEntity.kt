/*
 * Flattens a NorvoRioSource's node, line, direction and display details into one row of
 * diagram_countdown_source. create builds the primary key and keeps the first label and the first
 * numbering icon. The caller supplies updateTime.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import java.time.LocalDateTime

@Entity(tableName = "diagram_countdown_source")
data class NorvoRioSourceEntity(
    @PrimaryKey val key: String,
    val updateTime: LocalDateTime,
    val nodeId: String,
    val nodeName: String,
    val lineId: String,
    val lineName: String,
    val railColor: Int?,
    val lineLabelType: RouteLineLabelType?,
    val mobilityType: MobilityType,
    val stationNumberingWebpUrl: String?,
    val directionName: String,
    val directionType: TransportDirectionType,
) {
    companion object {
        fun create(
            source: NorvoRioSource,
            updateTime: LocalDateTime
        ): NorvoRioSourceEntity {
            val node = source.node
            val line = source.line
            val direction = source.direction
            // Joins node.node, the line id and direction.name with "_", as in "N1_L2_Outbound".
            // Unlike DiagramHistoryEntity, the last part is the direction's name string, not an
            // enum name.
            val key = listOf(
                node.node,
                line.id,
                direction.name
            ).joinToString("_")
            // Takes only the first list entries; a null or empty list leaves the column null.
            val lineLabelType = source.lineLabelTypeList?.firstOrNull()
            val stationNumberingUrlWebp = source.stationNumberingUrl
                ?.firstOrNull()?.webp
            // direction.name fills both the last part of the key and directionName, while upDown
            // goes to directionType.
            return NorvoRioSourceEntity(
                key = key,
                updateTime = updateTime,
                nodeId = node.node,
                nodeName = node.name,
                lineId = line.id,
                lineName = line.name,
                railColor = source.railColor,
                lineLabelType = lineLabelType,
                mobilityType = source.mobilityType,
                stationNumberingWebpUrl = stationNumberingUrlWebp,
                directionName = direction.name,
                directionType = direction.upDown,
            )
        }
    }
}
