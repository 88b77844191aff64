/*
 * Runs one prepared query on Room's database and maps the first result row to an alarm setting
 * entity. The caller builds the RoomSQLiteQuery and hands it over with an EvtaTecDaoImpl, whose
 * database field supplies the connection and whose static helpers turn enum-like text columns into
 * typed values. Each column index is resolved by name once, then values are read with NULL checks,
 * converted, and passed by position to the entity constructor. The cursor is closed and the query
 * released however call ends, so ownership of the query passes to this callable.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.LocationEvtaTecSettingEntity;
import app.route.defaults.RouteSearchCondition2;
import converters.CoordinateConverter;
import converters.LocalDateTimeConverters;
import converters.RouteSearchRequestConverters;
import transfer.alarm.DepartureKind;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;

import java.time.LocalDateTime;
import java.util.concurrent.Callable;

/**
 * Reads the first row of the supplied query into a LocationEvtaTecSettingEntity, or returns
 * null when there is none; extra rows are ignored.
 */
public final class AlarmSettingQueryCallable implements Callable<LocationEvtaTecSettingEntity> {

    /**
     * Supplies the database connection and the static converters for the enum-like columns;
     * nothing here modifies it.
     */
    public final EvtaTecDaoImpl dao;

    /**
     * Released inside call's finally block, so the caller must not release it or reuse it after
     * handing it over.
     */
    public final RoomSQLiteQuery roomQuery;

    public AlarmSettingQueryCallable(EvtaTecDaoImpl dao, RoomSQLiteQuery roomQuery) {
        this.dao = dao;
        this.roomQuery = roomQuery;
    }

    /**
     * Any missing column or converter exception propagates to the caller, and the cursor and query
     * are still cleaned up first.
     */
    @Nullable
    @Override // java.util.concurrent.Callable
    public LocationEvtaTecSettingEntity call() {
        LocationEvtaTecSettingEntity entity;
        String string;
        MobilityType mobilityType;
        RouteLineLabelType lineLabelType;
        Integer num;
        String str4;
        RouteSearchCondition2 slideRouteSearchType;
        String str6;
        String coordinateString;
        String str7;
        String str8;
        Coordinate oneBeforeGetOffStationCoordinate;
        // No cancellation signal is passed, so once the read starts it runs to completion.
        Cursor query = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
            // Each lookup throws if the result has no column by that name, so a renamed column
            // fails here before any row is read. The eighteen indexes feed the eighteen
            // constructor arguments below.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "routeSearchRequest");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "routeIndex");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "mobilityType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "lineLabelType");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lineColor");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "transportName");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "basis");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "baseTime");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "slideRouteSearchType");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "slideRouteSearchConditionStr");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "getOffStationNodeId");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "getOffStationName");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "getOffStationCoordinate");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "oneBeforeGetOffStationNodeId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "oneBeforeGetOffStationName");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "oneBeforeGetOffStationCoordinate");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "geofenceRadiusMeter");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "alarmKey");
            // moveToFirst also positions the cursor, and every get call that follows relies on
            // that position.
            if (query.moveToFirst()) {
                if (query.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow);
                }
                // The converter is called even when the column is NULL, so in that case it
                // receives null and decides the request value itself.
                RouteSearchRequest request = RouteSearchRequestConverters.stringToRouteSearchRequest(string);
                // routeIndex is read as a primitive int with no NULL check.
                int i = query.getInt(columnIndexOrThrow2);
                if (query.isNull(columnIndexOrThrow3)) {
                    mobilityType = null;
                } else {
                    // Enum-like columns are converted through helpers on EvtaTecDaoImpl, and
                    // parsing is skipped for NULL.
                    mobilityType = EvtaTecDaoImpl.toMobilityType(this.dao, query.getString(columnIndexOrThrow3));
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    lineLabelType = null;
                } else {
                    lineLabelType = EvtaTecDaoImpl.toRouteLineLabelType(this.dao, query.getString(columnIndexOrThrow4));
                }
                // lineColor is boxed so a NULL column stays null instead of becoming a number. For
                // example, a stored 0 becomes Integer 0 while NULL becomes null.
                if (query.isNull(columnIndexOrThrow5)) {
                    num = null;
                } else {
                    num = Integer.valueOf(query.getInt(columnIndexOrThrow5));
                }
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                // basis has no isNull branch; its text goes straight to toArrivalDeparture.
                DepartureKind kind = EvtaTecDaoImpl.toArrivalDeparture(this.dao, query.getString(columnIndexOrThrow7));
                if (query.isNull(columnIndexOrThrow8)) {
                    str4 = null;
                } else {
                    str4 = query.getString(columnIndexOrThrow8);
                }
                // As with the request, the time converter is handed null when baseTime is NULL.
                LocalDateTime baseTime = LocalDateTimeConverters.stringToLocalDateTime(str4);
                if (query.isNull(columnIndexOrThrow9)) {
                    slideRouteSearchType = null;
                } else {
                    slideRouteSearchType = EvtaTecDaoImpl.toSlideRouteSearchType(this.dao, query.getString(columnIndexOrThrow9));
                }
                if (query.isNull(columnIndexOrThrow10)) {
                    str6 = null;
                } else {
                    str6 = query.getString(columnIndexOrThrow10);
                }
                String string3 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                String string4 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                if (query.isNull(columnIndexOrThrow13)) {
                    coordinateString = null;
                } else {
                    coordinateString = query.getString(columnIndexOrThrow13);
                }
                // Both coordinate columns are stored as text and parsed by
                // CoordinateConverter.fromString, which receives null for a NULL column.
                Coordinate getOffStationCoordinate = CoordinateConverter.fromString(coordinateString);
                if (query.isNull(columnIndexOrThrow14)) {
                    str7 = null;
                } else {
                    str7 = query.getString(columnIndexOrThrow14);
                }
                String string5 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                if (query.isNull(columnIndexOrThrow16)) {
                    str8 = null;
                } else {
                    str8 = query.getString(columnIndexOrThrow16);
                }
                oneBeforeGetOffStationCoordinate = CoordinateConverter.fromString(str8);
                // Arguments follow the column order above. geofenceRadiusMeter is read as a
                // primitive int with no NULL check, while alarmKey, the value the deletion
                // statement matches on, may be null.
                entity = new LocationEvtaTecSettingEntity(request, i, mobilityType, lineLabelType, num, string2, kind, baseTime, slideRouteSearchType, str6, string3, string4, getOffStationCoordinate, str7, string5, oneBeforeGetOffStationCoordinate, query.getInt(columnIndexOrThrow17), query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
            } else {
                entity = null;
            }
            return entity;
        } finally {
            // Closing the cursor and then releasing the pooled query runs on success, on an empty
            // result, and when a converter throws.
            query.close();
            this.roomQuery.release();
        }
    }
}
