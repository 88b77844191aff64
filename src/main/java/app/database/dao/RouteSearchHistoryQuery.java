/*
 * Maps rows from the transfer-alarm settings query into entities for EvtaTecDaoImpl, which
 * supplies the database, the converters and the static text-to-type helpers. Column indexes are
 * resolved once by name. Each row is then read column by column: nullable text columns are checked
 * before reading, and stored strings are turned back into objects by the converters. The list is
 * built in cursor order and returned whole.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.LocationEvtaTecSettingEntity;
import app.route.defaults.RouteSearchCondition2;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;

import converters.CoordinateConverter;
import converters.LocalDateTimeConverters;
import converters.RouteSearchRequestConverters;

import transfer.alarm.DepartureKind;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every row of the transfer-alarm query into a LocationEvtaTecSettingEntity. The
 * cursor and the statement are always released, whether the read succeeds or throws.
 */
public final class RouteSearchHistoryQuery implements Callable<List<LocationEvtaTecSettingEntity>> {
    /**
     * Named database but holds the DAO; every row uses its database, its converter fields and its
     * static helpers.
     */
    public final EvtaTecDaoImpl database;
    /**
     * Acquired query owned by this callable; call releases it in the finally block, so after one
     * call the statement has already been released.
     */
    public final RoomSQLiteQuery statement;

    public RouteSearchHistoryQuery(EvtaTecDaoImpl evtaTecDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = evtaTecDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public final List<LocationEvtaTecSettingEntity> call() {
        String routeSearchRequestString;
        MobilityType mobilityType;
        RouteLineLabelType routeLineLabelType;
        Integer lineColor;
        String transportName;
        String baseTimeString;
        String slideRouteSearchConditionStr;
        String getOffStationNodeId;
        String getOffStationName;
        RouteSearchCondition2 slideRouteSearchType;
        String getOffStationCoordinateString;
        String oneBeforeGetOffStationNodeId;
        String oneBeforeGetOffStationName;
        String oneBeforeGetOffStationCoordinateString;
        String alarmKey;
        EvtaTecDaoImpl evtaTecDaoImpl = this.database;
        // The false argument tells DBUtil not to copy the cursor into memory first, and null means
        // no cancellation signal is used.
        Cursor query = DBUtil.query(evtaTecDaoImpl.database, this.statement, false, null);
        try {
            // getColumnIndexOrThrow throws when the result lacks a column, so a renamed column
            // fails before any row is read.
            int routeSearchRequestColumn = CursorUtil.getColumnIndexOrThrow(query, "routeSearchRequest");
            int routeIndexColumn = CursorUtil.getColumnIndexOrThrow(query, "routeIndex");
            int mobilityTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "mobilityType");
            int lineLabelTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "lineLabelType");
            int lineColorColumn = CursorUtil.getColumnIndexOrThrow(query, "lineColor");
            int transportNameColumn = CursorUtil.getColumnIndexOrThrow(query, "transportName");
            int basisColumn = CursorUtil.getColumnIndexOrThrow(query, "basis");
            int baseTimeColumn = CursorUtil.getColumnIndexOrThrow(query, "baseTime");
            int slideRouteSearchTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "slideRouteSearchType");
            int slideRouteSearchConditionStrColumn = CursorUtil.getColumnIndexOrThrow(query, "slideRouteSearchConditionStr");
            int getOffStationNodeIdColumn = CursorUtil.getColumnIndexOrThrow(query, "getOffStationNodeId");
            int getOffStationNameColumn = CursorUtil.getColumnIndexOrThrow(query, "getOffStationName");
            int getOffStationCoordinateColumn = CursorUtil.getColumnIndexOrThrow(query, "getOffStationCoordinate");
            int oneBeforeGetOffStationNodeIdColumn = CursorUtil.getColumnIndexOrThrow(query, "oneBeforeGetOffStationNodeId");
            int oneBeforeGetOffStationNameColumn = CursorUtil.getColumnIndexOrThrow(query, "oneBeforeGetOffStationName");
            int oneBeforeGetOffStationCoordinateColumn = CursorUtil.getColumnIndexOrThrow(query, "oneBeforeGetOffStationCoordinate");
            int geofenceRadiusMeterColumn = CursorUtil.getColumnIndexOrThrow(query, "geofenceRadiusMeter");
            int alarmKeyColumn = CursorUtil.getColumnIndexOrThrow(query, "alarmKey");
            // Sized from getCount so the list never grows while rows are added; a query with zero
            // rows gives an empty list.
            ArrayList<LocationEvtaTecSettingEntity> arrayList = new ArrayList<>(query.getCount());
            // The cursor starts before the first row, and moveToNext returns false after the last,
            // so each row is read exactly once.
            while (query.moveToNext()) {
                // routeSearchRequest is read as a possibly null string, which the converter then
                // turns into the request object.
                if (query.isNull(routeSearchRequestColumn)) {
                    routeSearchRequestString = null;
                } else {
                    routeSearchRequestString = query.getString(routeSearchRequestColumn);
                }
                // getClass only null-checks the converter field, because the conversion is a
                // static call.
                evtaTecDaoImpl.routeSearchRequestConverter.getClass();
                RouteSearchRequest routeSearchRequest = RouteSearchRequestConverters.stringToRouteSearchRequest(routeSearchRequestString);
                // routeIndex and geofenceRadiusMeter are read with getInt and no null check,
                // unlike the nullable columns.
                int routeIndex = query.getInt(routeIndexColumn);
                if (query.isNull(mobilityTypeColumn)) {
                    mobilityType = null;
                } else {
                    // Text columns holding type values are converted by static helpers on the DAO,
                    // which receive the DAO itself as their first argument.
                    mobilityType = EvtaTecDaoImpl.toMobilityType(evtaTecDaoImpl, query.getString(mobilityTypeColumn));
                }
                if (query.isNull(lineLabelTypeColumn)) {
                    routeLineLabelType = null;
                } else {
                    routeLineLabelType = EvtaTecDaoImpl.toRouteLineLabelType(evtaTecDaoImpl, query.getString(lineLabelTypeColumn));
                }
                // lineColor is boxed so a NULL column can stay null instead of becoming 0.
                if (query.isNull(lineColorColumn)) {
                    lineColor = null;
                } else {
                    lineColor = Integer.valueOf(query.getInt(lineColorColumn));
                }
                // Text columns such as transportName, station ids and names are copied as strings,
                // and NULL stays null.
                if (query.isNull(transportNameColumn)) {
                    transportName = null;
                } else {
                    transportName = query.getString(transportNameColumn);
                }
                // basis is read without a null check, so a NULL value reaches
                // toArrivalDeparture as null.
                DepartureKind basis = EvtaTecDaoImpl.toArrivalDeparture(evtaTecDaoImpl, query.getString(basisColumn));
                if (query.isNull(baseTimeColumn)) {
                    baseTimeString = null;
                } else {
                    baseTimeString = query.getString(baseTimeColumn);
                }
                // baseTime is stored as text, and the shared date-time converter parses it back
                // into a LocalDateTime; a NULL column passes null.
                evtaTecDaoImpl.dateTimeConverter.getClass();
                LocalDateTime baseTime = LocalDateTimeConverters.stringToLocalDateTime(baseTimeString);
                if (query.isNull(slideRouteSearchTypeColumn)) {
                    slideRouteSearchType = null;
                } else {
                    // The slide search type and its condition string are kept in separate columns
                    // and read independently.
                    slideRouteSearchType = EvtaTecDaoImpl.toSlideRouteSearchType(evtaTecDaoImpl, query.getString(slideRouteSearchTypeColumn));
                }
                if (query.isNull(slideRouteSearchConditionStrColumn)) {
                    slideRouteSearchConditionStr = null;
                } else {
                    slideRouteSearchConditionStr = query.getString(slideRouteSearchConditionStrColumn);
                }
                if (query.isNull(getOffStationNodeIdColumn)) {
                    getOffStationNodeId = null;
                } else {
                    getOffStationNodeId = query.getString(getOffStationNodeIdColumn);
                }
                if (query.isNull(getOffStationNameColumn)) {
                    getOffStationName = null;
                } else {
                    getOffStationName = query.getString(getOffStationNameColumn);
                }
                if (query.isNull(getOffStationCoordinateColumn)) {
                    getOffStationCoordinateString = null;
                } else {
                    getOffStationCoordinateString = query.getString(getOffStationCoordinateColumn);
                }
                // Both station coordinates go through the static CoordinateConverter.fromString;
                // only the first is preceded by the null check on the converter field.
                evtaTecDaoImpl.coordinateConverter.getClass();
                Coordinate getOffStationCoordinate = CoordinateConverter.fromString(getOffStationCoordinateString);
                if (query.isNull(oneBeforeGetOffStationNodeIdColumn)) {
                    oneBeforeGetOffStationNodeId = null;
                } else {
                    oneBeforeGetOffStationNodeId = query.getString(oneBeforeGetOffStationNodeIdColumn);
                }
                if (query.isNull(oneBeforeGetOffStationNameColumn)) {
                    oneBeforeGetOffStationName = null;
                } else {
                    oneBeforeGetOffStationName = query.getString(oneBeforeGetOffStationNameColumn);
                }
                if (query.isNull(oneBeforeGetOffStationCoordinateColumn)) {
                    oneBeforeGetOffStationCoordinateString = null;
                } else {
                    oneBeforeGetOffStationCoordinateString = query.getString(oneBeforeGetOffStationCoordinateColumn);
                }
                Coordinate oneBeforeGetOffStationCoordinate = CoordinateConverter.fromString(oneBeforeGetOffStationCoordinateString);
                int geofenceRadiusMeter = query.getInt(geofenceRadiusMeterColumn);
                // alarmKey is the last column, and a NULL value leaves it null in the entity.
                if (query.isNull(alarmKeyColumn)) {
                    alarmKey = null;
                } else {
                    alarmKey = query.getString(alarmKeyColumn);
                }
                // The constructor takes eighteen values, one per column, in the same order in
                // which the indexes were looked up; the argument order must match the entity's
                // parameters.
                LocationEvtaTecSettingEntity locationEvtaTecSettingEntity = new LocationEvtaTecSettingEntity(routeSearchRequest, routeIndex, mobilityType, routeLineLabelType, lineColor, transportName, basis, baseTime, slideRouteSearchType, slideRouteSearchConditionStr, getOffStationNodeId, getOffStationName, getOffStationCoordinate, oneBeforeGetOffStationNodeId, oneBeforeGetOffStationName, oneBeforeGetOffStationCoordinate, geofenceRadiusMeter, alarmKey);
                arrayList.add(locationEvtaTecSettingEntity);
            }
            // Entities appear in cursor order, so the list keeps whatever ordering the query's SQL
            // sets.
            return arrayList;
        } finally {
            query.close();
            // release returns the query to Room's shared pool, so this object's statement must not
            // be used again afterwards.
            this.statement.release();
        }
    }
}
