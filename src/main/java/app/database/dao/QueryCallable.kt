/*
 * Turns the cursor of an already bound Room query into a list of entities, and kind chooses the
 * row shape. For kind 0 the owner must be the diagram history DAO and each row becomes a
 * DiagramHistoryEntity. For any other kind the owner must be a DranoTroDao and each row becomes a
 * DranoTroTimetableEntity. Each branch runs the query on its owner's database and resolves every
 * column index by name once. It then reads rows in order, converting text and integers through the
 * owner's converters. Required fields are forced non-null, so one bad row throws and no list is
 * returned. The cursor is closed and the query released on every path, so the query cannot be used
 * again after call.
 */
package app.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import app.database.entity.DiagramHistoryEntity
import app.database.entity.DranoTroTimetableEntity
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import diagram.filter.TimetableStopPosition
import java.util.concurrent.Callable

/**
 * Reads the rows of a Room query: diagram history rows for kind 0,
 * widget timetable rows for any other kind.
 */
class QueryCallable(
    val owner: Any,
    val query: RoomSQLiteQuery,
    val kind: Int
) : Callable<Any> {
    override fun call(): Any =
        when (kind) {
            0 -> {
                // The cast ties kind 0 to this owner type; with any other owner it throws
                // ClassCastException before the query runs.
                val dao = owner as DiagramHistoryDaoImpl
                // Room's query helper gets false, so the cursor is not copied into memory, and
                // null, so no cancellation signal is attached.
                val cursor = query(dao.database, query, false, null)
                try {
                    // Every index is looked up once before the loop. A missing column throws
                    // IllegalArgumentException before any row is read, and the table's column
                    // order does not matter.
                    val _cursorIndexOfKey = getColumnIndexOrThrow(cursor, "key")
                    val _cursorIndexOfUpdateTime =
                        getColumnIndexOrThrow(cursor, "updateTime")
                    val _cursorIndexOfNodeId = getColumnIndexOrThrow(cursor, "nodeId")
                    val _cursorIndexOfNodeName = getColumnIndexOrThrow(cursor, "nodeName")
                    val _cursorIndexOfNodeNameRuby =
                        getColumnIndexOrThrow(cursor, "nodeNameRuby")
                    val _cursorIndexOfLineId = getColumnIndexOrThrow(cursor, "lineId")
                    val _cursorIndexOfLineName = getColumnIndexOrThrow(cursor, "lineName")
                    val _cursorIndexOfLineColor =
                        getColumnIndexOrThrow(cursor, "lineColor")
                    val _cursorIndexOfLineLabel =
                        getColumnIndexOrThrow(cursor, "lineLabel")
                    val _cursorIndexOfDirectionName =
                        getColumnIndexOrThrow(cursor, "directionName")
                    val _cursorIndexOfMobilityType =
                        getColumnIndexOrThrow(cursor, "mobilityType")
                    val _cursorIndexOfNumberIconUrl =
                        getColumnIndexOrThrow(cursor, "numberIconUrl")
                    val _cursorIndexOfDirection =
                        getColumnIndexOrThrow(cursor, "direction")
                    // cursor.count sets the list's starting capacity, and moveToNext then walks
                    // the rows in cursor order.
                    buildList(cursor.count) {
                        while (cursor.moveToNext()) {
                            val _tmpKey: String? =
                                if (cursor.isNull(_cursorIndexOfKey)) null else cursor.getString(
                                    _cursorIndexOfKey
                                )
                            // The time text goes through the owner's routeLabelConverter; a NULL
                            // column passes null to it.
                            val _tmpUpdateTime:
                                java.time.LocalDateTime? =
                                dao.routeLabelConverter.stringToLocalDateTime(
                                    if (cursor.isNull(_cursorIndexOfUpdateTime)) {
                                        null
                                    } else {
                                        cursor.getString(_cursorIndexOfUpdateTime)
                                    }
                                )
                            val _tmpNodeId: String? =
                                if (cursor.isNull(_cursorIndexOfNodeId)) null else cursor.getString(
                                    _cursorIndexOfNodeId
                                )
                            val _tmpNodeName: String? =
                                if (cursor.isNull(_cursorIndexOfNodeName)) null else cursor.getString(
                                    _cursorIndexOfNodeName
                                )
                            val _tmpNodeNameRuby: String? =
                                if (cursor.isNull(_cursorIndexOfNodeNameRuby)) {
                                    null
                                } else {
                                    cursor.getString(_cursorIndexOfNodeNameRuby)
                                }
                            val _tmpLineId: String? =
                                if (cursor.isNull(_cursorIndexOfLineId)) null else cursor.getString(
                                    _cursorIndexOfLineId
                                )
                            val _tmpLineName: String? =
                                if (cursor.isNull(_cursorIndexOfLineName)) null else cursor.getString(
                                    _cursorIndexOfLineName
                                )
                            // A NULL color stays null rather than becoming 0.
                            val _tmpLineColor: Int? =
                                if (cursor.isNull(_cursorIndexOfLineColor)) {
                                    null
                                } else {
                                    cursor.getInt(_cursorIndexOfLineColor)
                                }
                            // Label text is mapped by the owner's toRouteLineLabelType; a NULL
                            // column gives no label.
                            val _tmpLineLabel: com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType? =
                                if (cursor.isNull(_cursorIndexOfLineLabel)) {
                                    null
                                } else {
                                    dao.toRouteLineLabelType(cursor.getString(_cursorIndexOfLineLabel))
                                }
                            val _tmpDirectionName: String? =
                                if (cursor.isNull(_cursorIndexOfDirectionName)) {
                                    null
                                } else {
                                    cursor.getString(_cursorIndexOfDirectionName)
                                }
                            // mobilityType is read without an isNull check, so the column's text
                            // goes straight to toMobilityType.
                            val _tmpMobilityType: com.lanretix.naviwalkplus.domainmodel.transport.MobilityType =
                                dao.toMobilityType((cursor.getString(_cursorIndexOfMobilityType)))
                            val _tmpNumberIconUrl: String? =
                                if (cursor.isNull(_cursorIndexOfNumberIconUrl)) {
                                    null
                                } else {
                                    cursor.getString(_cursorIndexOfNumberIconUrl)
                                }
                            // A NULL direction fails the !! before conversion and throws
                            // NullPointerException for that row.
                            val _tmpDirection: com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType =
                                dao.directionConverter.stringToTransportDirectionType(
                                    (if (cursor.isNull(_cursorIndexOfDirection)) {
                                        null
                                    } else {
                                        cursor.getString(_cursorIndexOfDirection)
                                    })!!
                                )
                            // key, updateTime, nodeId, nodeName, nodeNameRuby, lineId and lineName
                            // are forced with !!. A NULL in any of them, or a null time from the
                            // converter, throws and discards the rows already read.
                            add(
                                DiagramHistoryEntity(
                                    key = _tmpKey!!,
                                    updateTime = _tmpUpdateTime!!,
                                    nodeId = _tmpNodeId!!,
                                    nodeName = _tmpNodeName!!,
                                    nodeNameRuby = _tmpNodeNameRuby!!,
                                    lineId = _tmpLineId!!,
                                    lineName = _tmpLineName!!,
                                    lineColor = _tmpLineColor,
                                    lineLabel = _tmpLineLabel,
                                    directionName = _tmpDirectionName,
                                    mobilityType = _tmpMobilityType,
                                    numberIconUrl = _tmpNumberIconUrl,
                                    direction = _tmpDirection
                                )
                            )
                        }
                    }
                } finally {
                    // Both steps run even when a row throws, so the cursor is closed and the query
                    // returns to Room's pool.
                    cursor.close()
                    query.release()
                }
            }
            else -> {
                // Every kind other than 0 takes this branch and needs a
                // DranoTroDao owner.
                val dao = owner as DranoTroDao
                // Reads through the owner's db property, with the same no-copy and no-signal
                // arguments as the history branch.
                val cursor = query(dao.db, query, false, null)
                try {
                    // As in the history branch, every column is resolved by name before the loop,
                    // so a missing one throws IllegalArgumentException first.
                    val _cursorIndexOfWidgetId = getColumnIndexOrThrow(cursor, "widgetId")
                    val _cursorIndexOfDepartureTime =
                        getColumnIndexOrThrow(cursor, "departureTime")
                    val _cursorIndexOfTimetableTrainType =
                        getColumnIndexOrThrow(cursor, "timetableTrainType")
                    val _cursorIndexOfTrainType =
                        getColumnIndexOrThrow(cursor, "trainType")
                    val _cursorIndexOfTrainTypeColor =
                        getColumnIndexOrThrow(cursor, "trainTypeColor")
                    val _cursorIndexOfDestinationName =
                        getColumnIndexOrThrow(cursor, "destinationName")
                    val _cursorIndexOfPlatform = getColumnIndexOrThrow(cursor, "platform")
                    val _cursorIndexOfCongestionLevel =
                        getColumnIndexOrThrow(cursor, "congestionLevel")
                    val _cursorIndexOfRegisterTime =
                        getColumnIndexOrThrow(cursor, "registerTime")
                    val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
                    buildList(cursor.count) {
                        while (cursor.moveToNext()) {
                            // widgetId and id skip the isNull check and are read directly with
                            // getInt.
                            val _tmpWidgetId: Int
                            _tmpWidgetId = cursor.getInt(_cursorIndexOfWidgetId)
                            // departureTime text is converted by the owner's
                            // localDateTimeConverters; a NULL column passes null to it.
                            val _tmpDepartureTime:
                                java.time.LocalDateTime? =
                                dao.localDateTimeConverters.stringToLocalDateTime(
                                    if (cursor.isNull(_cursorIndexOfDepartureTime)) {
                                        null
                                    } else {
                                        cursor.getString(
                                            _cursorIndexOfDepartureTime
                                        )
                                    }
                                )
                            // The stored text is mapped back by matching each constant's string:
                            // "first" gives FIRST, "last" gives LAST, "first_and_last" gives
                            // FIRST_AND_LAST, and an empty string gives NORMAL. A NULL column also
                            // gives NORMAL. Text that matches none of the four makes first throw
                            // NoSuchElementException.
                            val _tmpTimetableTrainType:
                                TimetableStopPosition? =
                                if (cursor.isNull(_cursorIndexOfTimetableTrainType)) {
                                    null
                                } else {
                                    cursor.getString(_cursorIndexOfTimetableTrainType)
                                }
                                    .let { _tmp ->
                                        if (_tmp != null) {
                                            TimetableStopPosition.values()
                                                .first {
                                                    when (it) {
                                                        TimetableStopPosition.FIRST -> "first"
                                                        TimetableStopPosition.LAST -> "last"
                                                        TimetableStopPosition.FIRST_AND_LAST -> "first_and_last"
                                                        TimetableStopPosition.NORMAL -> ""
                                                    } == _tmp
                                                }
                                        } else {
                                            TimetableStopPosition.NORMAL
                                        }
                                    }
                            val _tmpTrainType: String? =
                                if (cursor.isNull(_cursorIndexOfTrainType)) {
                                    null
                                } else {
                                    cursor.getString(_cursorIndexOfTrainType)
                                }
                            // A NULL trainTypeColor stays null rather than 0.
                            val _tmpTrainTypeColor: Int? =
                                if (cursor.isNull(_cursorIndexOfTrainTypeColor)) {
                                    null
                                } else {
                                    cursor.getInt(_cursorIndexOfTrainTypeColor)
                                }
                            val _tmpDestinationName: String? =
                                if (cursor.isNull(_cursorIndexOfDestinationName)) {
                                    null
                                } else {
                                    cursor.getString(_cursorIndexOfDestinationName)
                                }
                            val _tmpPlatform: String? =
                                if (cursor.isNull(_cursorIndexOfPlatform)) null else cursor.getString(
                                    _cursorIndexOfPlatform
                                )
                            // The stored integer is matched against congestionTypeToInteger for
                            // each constant in declaration order. A number that no constant
                            // produces gives null through firstOrNull instead of throwing.
                            val _tmpCongestionLevel: com.lanretix.naviwalkplus.domainmodel.transport.CongestionType? =
                                if (cursor.isNull(_cursorIndexOfCongestionLevel)) {
                                    null
                                } else {
                                    cursor.getInt(_cursorIndexOfCongestionLevel)
                                }
                                    .let { _tmp ->
                                        CongestionType.values()
                                            .firstOrNull {
                                                dao.congestionTypeConverters.congestionTypeToInteger(it) == _tmp
                                            }
                                    }
                            // registerTime is converted the same way as departureTime.
                            val _tmpRegisterTime:
                                java.time.LocalDateTime? =
                                dao.localDateTimeConverters.stringToLocalDateTime(
                                    if (cursor.isNull(_cursorIndexOfRegisterTime)) {
                                        null
                                    } else {
                                        cursor.getString(
                                            _cursorIndexOfRegisterTime
                                        )
                                    }
                                )
                            val _tmpId: Int
                            _tmpId = cursor.getInt(_cursorIndexOfId)
                            // departureTime, timetableTrainType, trainType and registerTime are
                            // forced with !!. A NULL trainType, or a time the converter turns into
                            // null, throws and discards the whole list.
                            add(
                                DranoTroTimetableEntity(
                                    widgetId = _tmpWidgetId,
                                    departureTime = _tmpDepartureTime!!,
                                    timetableTrainType = _tmpTimetableTrainType!!,
                                    trainType = _tmpTrainType!!,
                                    trainTypeColor = _tmpTrainTypeColor,
                                    destinationName = _tmpDestinationName,
                                    platform = _tmpPlatform,
                                    congestionLevel = _tmpCongestionLevel,
                                    registerTime = _tmpRegisterTime!!,
                                    id = _tmpId
                                )
                            )
                        }
                    }
                } finally {
                    // This is the same cleanup as in the history branch, and it runs whether the
                    // loop finishes or throws.
                    cursor.close()
                    query.release()
                }
            }
        }
}
