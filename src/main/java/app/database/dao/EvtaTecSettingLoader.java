/*
 * Reads transfer alarm settings from a cursor, resolving fourteen column indexes once and building
 * one entity per row. Nullable text and number columns become null on NULL. Route request, base
 * time and setting time go through the shared converters, and mobility, label, basis and slide
 * search type go through static helpers on EvtaTecDao_Impl. Route index is read as a primitive,
 * and basis is read with no null check.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.TimeEvtaTecSettingEntity;
import app.route.defaults.RouteSearchCondition2;
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;
import converters.LocalDateTimeConverters;
import converters.RouteSearchRequestConverters;
import transfer.alarm.DepartureKind;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the given query to a TimeEvtaTecSettingEntity. The query is released at
 * the end of call, so each instance serves one call only.
 */
public final class EvtaTecSettingLoader implements Callable {
    public final EvtaTecDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public EvtaTecSettingLoader(EvtaTecDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public final Object call() {
        // Declared outside the loop and reassigned on every row by the if-else below, so no value
        // from an earlier row carries over.
        RouteSearchCondition2 _tmpSlideRouteSearchType;
        // Runs the bound query on the DAO's database with no cancellation signal; the cursor is
        // read directly, not copied.
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the result lacks the column, so the
            // query must select all fourteen before any row is read.
            int _cursorIndexOfRouteSearchRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "routeSearchRequest");
            int _cursorIndexOfRouteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "routeIndex");
            int _cursorIndexOfPoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "poiName");
            int _cursorIndexOfMobilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilityType");
            int _cursorIndexOfLineLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineLabelType");
            int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
            int _cursorIndexOfTransportName = CursorUtil.getColumnIndexOrThrow(_cursor, "transportName");
            int _cursorIndexOfBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "basis");
            int _cursorIndexOfBaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTime");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfSlideRouteSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchType");
            int _cursorIndexOfSlideRouteSearchConditionStr = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchConditionStr");
            int _cursorIndexOfSettingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "settingTime");
            int _cursorIndexOfAlarmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmKey");
            // Presized to the row count; an empty result gives an empty list.
            List<TimeEvtaTecSettingEntity> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext starts before the first row, so each row is visited once and the loop
            // ends after the last.
            while (_cursor.moveToNext()) {
                String _tmp1 = null;
                if (_cursor.isNull(_cursorIndexOfRouteSearchRequest)) {
                    _tmp1 = null;
                } else {
                    _tmp1 = _cursor.getString(_cursorIndexOfRouteSearchRequest);
                }
                // The stored request text is rebuilt into a RouteSearchRequest; a NULL column
                // passes null to the converter.
                RouteSearchRequest _tmpRouteSearchRequest = RouteSearchRequestConverters.stringToRouteSearchRequest(_tmp1);
                // routeIndex is a primitive int read with no isNull check.
                int _tmpRouteIndex = _cursor.getInt(_cursorIndexOfRouteIndex);
                String _tmpPoiName = null;
                if (_cursor.isNull(_cursorIndexOfPoiName)) {
                    _tmpPoiName = null;
                } else {
                    _tmpPoiName = _cursor.getString(_cursorIndexOfPoiName);
                }
                MobilityType _tmpMobilityType = null;
                // The helper is reached only for non-NULL text; a NULL column leaves the mobility
                // type null, and the label type below works the same way.
                if (!_cursor.isNull(_cursorIndexOfMobilityType)) {
                    _tmpMobilityType = EvtaTecDao_Impl.toMobilityType(this.dao, _cursor.getString(_cursorIndexOfMobilityType));
                }
                RouteLineLabelType _tmpLineLabelType = null;
                if (!_cursor.isNull(_cursorIndexOfLineLabelType)) {
                    _tmpLineLabelType = EvtaTecDao_Impl.toRouteLineLabelType(this.dao, _cursor.getString(_cursorIndexOfLineLabelType));
                }
                Integer _tmpLineColor = null;
                // Boxed so a NULL line color stays null rather than becoming 0.
                if (!_cursor.isNull(_cursorIndexOfLineColor)) {
                    _tmpLineColor = Integer.valueOf(_cursor.getInt(_cursorIndexOfLineColor));
                }
                String _tmpTransportName = null;
                if (_cursor.isNull(_cursorIndexOfTransportName)) {
                    _tmpTransportName = null;
                } else {
                    _tmpTransportName = _cursor.getString(_cursorIndexOfTransportName);
                }
                // basis is read with no isNull check; its raw string goes straight to
                // toDepartureKind.
                DepartureKind _tmpBasis = EvtaTecDao_Impl.toDepartureKind(this.dao, _cursor.getString(_cursorIndexOfBasis));
                String _tmp = null;
                if (_cursor.isNull(_cursorIndexOfBaseTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBaseTime);
                }
                // A NULL base time passes null to the converter.
                LocalDateTime _tmpBaseTime = LocalDateTimeConverters.stringToLocalDateTime(_tmp);
                Long _tmpDuration = null;
                // duration is boxed as a Long so NULL stays distinct from a stored 0.
                if (!_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = Long.valueOf(_cursor.getLong(_cursorIndexOfDuration));
                }
                // Converted only for non-NULL text; otherwise the slide search type stays null for
                // this row.
                if (_cursor.isNull(_cursorIndexOfSlideRouteSearchType)) {
                    _tmpSlideRouteSearchType = null;
                } else {
                    _tmpSlideRouteSearchType = EvtaTecDao_Impl.toSlideRouteSearchType(this.dao, _cursor.getString(_cursorIndexOfSlideRouteSearchType));
                }
                String _tmpSlideRouteSearchConditionStr = null;
                if (_cursor.isNull(_cursorIndexOfSlideRouteSearchConditionStr)) {
                    _tmpSlideRouteSearchConditionStr = null;
                } else {
                    _tmpSlideRouteSearchConditionStr = _cursor.getString(_cursorIndexOfSlideRouteSearchConditionStr);
                }
                // settingTime and alarmKey use inline null tests with the same effect as the
                // if-else blocks above; argument order mirrors the fourteen column lookups.
                _result.add(new TimeEvtaTecSettingEntity(_tmpRouteSearchRequest, _tmpRouteIndex, _tmpPoiName, _tmpMobilityType, _tmpLineLabelType, _tmpLineColor, _tmpTransportName, _tmpBasis, _tmpBaseTime, _tmpDuration, _tmpSlideRouteSearchType, _tmpSlideRouteSearchConditionStr, LocalDateTimeConverters.stringToLocalDateTime(_cursor.isNull(_cursorIndexOfSettingTime) ? null : _cursor.getString(_cursorIndexOfSettingTime)), _cursor.isNull(_cursorIndexOfAlarmKey) ? null : _cursor.getString(_cursorIndexOfAlarmKey)));
            }
            return _result;
        } finally {
            // Runs even when a row fails to convert, so neither the cursor nor the pooled query is
            // left open.
            _cursor.close();
            this.statement.release();
        }
    }
}
