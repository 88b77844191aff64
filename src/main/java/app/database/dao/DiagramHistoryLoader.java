/*
 * Holds two unrelated Room tasks behind one Callable, picking the branch from kind and casting dao
 * and argument to match. The read branch resolves all twelve column indexes once, then walks the
 * cursor. NULL text columns become null; times and direction types go through the shared
 * converters, and label and mobility types go through static helpers on NorvoRioSourceDaoImpl. The
 * write branch runs the whole list insert as one transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.NorvoRioSourceEntity;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType;
import converters.LocalDateTimeConverters;
import converters.TransportDirectionTypeConverters;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// kind 0 loads countdown sources with the given query; any other kind inserts a list of timetable rows
public final class DiagramHistoryLoader implements Callable {
    public final int kind;
    public final Object dao;
    public final Object argument;

    public DiagramHistoryLoader(int kind, Object dao, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        // Per-row temporaries declared once outside the switch and overwritten for each cursor
        // row; each one is assigned before use on every row.
        String key;
        String updateTimeString;
        String nodeId;
        String nodeName;
        String lineId;
        Integer railColor;
        RouteLineLabelType routeLineLabelType;
        String lineName;
        String stationNumberingWebpUrl;
        String directionName;
        String directionTypeString;
        switch (this.kind) {
            case 0:
                // kind 0: dao must be a NorvoRioSourceDaoImpl and argument a
                // RoomSQLiteQuery. The cursor is not copied, and no cancellation signal is used.
                Cursor queryResult = DBUtil.query(((NorvoRioSourceDaoImpl) this.dao).database, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Each lookup throws IllegalArgumentException when the query's result lacks
                    // the named column, so a query selecting fewer columns fails before any row is
                    // read.
                    int indexKey = CursorUtil.getColumnIndexOrThrow(queryResult, "key");
                    int indexUpdateTime = CursorUtil.getColumnIndexOrThrow(queryResult, "updateTime");
                    int indexNodeId = CursorUtil.getColumnIndexOrThrow(queryResult, "nodeId");
                    int indexNodeName = CursorUtil.getColumnIndexOrThrow(queryResult, "nodeName");
                    int indexLineId = CursorUtil.getColumnIndexOrThrow(queryResult, "lineId");
                    int indexLineName = CursorUtil.getColumnIndexOrThrow(queryResult, "lineName");
                    int indexRailColor = CursorUtil.getColumnIndexOrThrow(queryResult, "railColor");
                    int indexLineLabelType = CursorUtil.getColumnIndexOrThrow(queryResult, "lineLabelType");
                    int indexMobilityType = CursorUtil.getColumnIndexOrThrow(queryResult, "mobilityType");
                    int indexStationNumberingWebpUrl = CursorUtil.getColumnIndexOrThrow(queryResult, "stationNumberingWebpUrl");
                    int indexDirectionName = CursorUtil.getColumnIndexOrThrow(queryResult, "directionName");
                    int indexDirectionType = CursorUtil.getColumnIndexOrThrow(queryResult, "directionType");
                    // Sized to the row count; a query with no rows returns an empty list rather
                    // than null.
                    ArrayList arrayList = new ArrayList(queryResult.getCount());
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // ends when it returns false.
                    while (queryResult.moveToNext()) {
                        // Every nullable text column follows this pattern, isNull first and then
                        // getString, so a NULL column stays null.
                        if (queryResult.isNull(indexKey)) {
                            key = null;
                        } else {
                            key = queryResult.getString(indexKey);
                        }
                        if (queryResult.isNull(indexUpdateTime)) {
                            updateTimeString = null;
                        } else {
                            updateTimeString = queryResult.getString(indexUpdateTime);
                        }
                        // A NULL updateTime is passed to the converter as null instead of being
                        // skipped.
                        LocalDateTime stringToLocalDateTime = LocalDateTimeConverters.stringToLocalDateTime(updateTimeString);
                        if (queryResult.isNull(indexNodeId)) {
                            nodeId = null;
                        } else {
                            nodeId = queryResult.getString(indexNodeId);
                        }
                        if (queryResult.isNull(indexNodeName)) {
                            nodeName = null;
                        } else {
                            nodeName = queryResult.getString(indexNodeName);
                        }
                        if (queryResult.isNull(indexLineId)) {
                            lineId = null;
                        } else {
                            lineId = queryResult.getString(indexLineId);
                        }
                        if (queryResult.isNull(indexLineName)) {
                            lineName = null;
                        } else {
                            lineName = queryResult.getString(indexLineName);
                        }
                        // Boxed so a NULL color stays null and is not confused with a stored 0.
                        if (queryResult.isNull(indexRailColor)) {
                            railColor = null;
                        } else {
                            railColor = Integer.valueOf(queryResult.getInt(indexRailColor));
                        }
                        // Converted only for non-NULL text; a NULL column leaves the label null.
                        if (queryResult.isNull(indexLineLabelType)) {
                            routeLineLabelType = null;
                        } else {
                            routeLineLabelType = NorvoRioSourceDaoImpl.toRouteLineLabelType((NorvoRioSourceDaoImpl) this.dao, queryResult.getString(indexLineLabelType));
                        }
                        // mobilityType is the only column here read with no isNull check; its raw
                        // string goes straight to toMobilityType.
                        MobilityType mobilityType = NorvoRioSourceDaoImpl.toMobilityType((NorvoRioSourceDaoImpl) this.dao, queryResult.getString(indexMobilityType));
                        if (queryResult.isNull(indexStationNumberingWebpUrl)) {
                            stationNumberingWebpUrl = null;
                        } else {
                            stationNumberingWebpUrl = queryResult.getString(indexStationNumberingWebpUrl);
                        }
                        if (queryResult.isNull(indexDirectionName)) {
                            directionName = null;
                        } else {
                            directionName = queryResult.getString(indexDirectionName);
                        }
                        if (queryResult.isNull(indexDirectionType)) {
                            directionTypeString = null;
                        } else {
                            directionTypeString = queryResult.getString(indexDirectionType);
                        }
                        // Same NULL handling as updateTime: the converter gets null for a NULL
                        // column.
                        TransportDirectionType stringToTransportDirectionType = TransportDirectionTypeConverters.stringToTransportDirectionType(directionTypeString);
                        // Constructor arguments follow the order of the column lookups above, so a
                        // new column needs a lookup, a read and an argument in matching places.
                        arrayList.add(new NorvoRioSourceEntity(key, stringToLocalDateTime, nodeId, nodeName, lineId, lineName, railColor, routeLineLabelType, mobilityType, stationNumberingWebpUrl, directionName, stringToTransportDirectionType));
                    }
                    return arrayList;
                } finally {
                    // Runs even if a conversion throws; the released query goes back to Room's
                    // pool, so a kind 0 instance must not be called twice.
                    queryResult.close();
                    ((RoomSQLiteQuery) this.argument).release();
                }
            // Any kind other than 0: dao must be a DranoTroDao and argument a
            // List of rows.
            default:
                DranoTroDao timetableDao = (DranoTroDao) this.dao;
                // The transaction wraps the whole list, so a failure on any row rolls back the
                // rows inserted before it in this call.
                RoomDatabase __db = timetableDao.getDb();
                __db.beginTransaction();
                try {
                    // The list is inserted in one call; an empty list inserts nothing but still
                    // commits.
                    timetableDao.getInsertionAdapter().insert((List) this.argument);
                    __db.setTransactionSuccessful();
                    // Returns kotlin Unit because the list insert yields no value.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
        }
    }
}
