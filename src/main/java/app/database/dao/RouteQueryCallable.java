/*
 * Does one of two unrelated database jobs chosen by kind: a transactional insert that returns the
 * new row id, or a read that maps the first row of a caller-supplied query into a
 * TimeEvtaTecSettingEntity. The read looks up all fourteen column indexes by name before moving
 * the cursor, turns NULL cells into null for most columns, and routes text through the owner's
 * enum and date-time converters. Both paths release what they acquire in finally blocks.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.CategoryHistoryEntity;
import app.database.entity.TimeEvtaTecSettingEntity;
import app.route.defaults.RouteSearchCondition2;
import converters.LocalDateTimeConverters;
import converters.RouteSearchRequestConverters;
import transfer.alarm.DepartureKind;

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;

import java.time.LocalDateTime;
import java.util.concurrent.Callable;

/**
 * Kind 0 inserts a category history entry; any other kind reads the first
 * transfer alarm setting returned by the given query.
 */
public final class RouteQueryCallable implements Callable<Object> {
    /**
     * For kind 0, owner must be a CategoryHistoryDaoImpl and argument a CategoryHistoryEntity. For
     * any other kind, owner must be a EvtaTecDao_Impl and argument a RoomSQLiteQuery. A
     * mismatch throws ClassCastException.
     */
    public final Object owner;
    /**
     * Only 0 selects the insert; every other value selects the read.
     */
    public final int kind;
    /**
     * The argument is cast by the branch when call runs, to the entity or to the query, not at
     * construction.
     */
    public final Object argument;

    public RouteQueryCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                CategoryHistoryDaoImpl self = (CategoryHistoryDaoImpl) owner;
                RoomDatabase db = self.database;
                db.beginTransaction();
                try {
                    // Returns the row id from insertAndReturnId; an exception skips
                    // setTransactionSuccessful, and endTransaction then rolls back.
                    Long result = self.insertAdapter.insertAndReturnId((CategoryHistoryEntity) argument);
                    db.setTransactionSuccessful();
                    return result;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                EvtaTecDao_Impl self = (EvtaTecDao_Impl) owner;
                RoomDatabase db = self.database;
                LocalDateTimeConverters converter = self.dateTimeConverter;
                RoomSQLiteQuery q = (RoomSQLiteQuery) argument;
                // No transaction is opened for the read; the query runs directly and the cursor is
                // closed in finally.
                Cursor c = DBUtil.query(db, q, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent, before any row is read.
                    int colRoute = CursorUtil.getColumnIndexOrThrow(c, "routeSearchRequest");
                    int colRouteIndex = CursorUtil.getColumnIndexOrThrow(c, "routeIndex");
                    int colPoi = CursorUtil.getColumnIndexOrThrow(c, "poiName");
                    int colMobility = CursorUtil.getColumnIndexOrThrow(c, "mobilityType");
                    int colLabel = CursorUtil.getColumnIndexOrThrow(c, "lineLabelType");
                    int colColor = CursorUtil.getColumnIndexOrThrow(c, "lineColor");
                    int colTransport = CursorUtil.getColumnIndexOrThrow(c, "transportName");
                    int colBasis = CursorUtil.getColumnIndexOrThrow(c, "basis");
                    int colBaseTime = CursorUtil.getColumnIndexOrThrow(c, "baseTime");
                    int colDuration = CursorUtil.getColumnIndexOrThrow(c, "duration");
                    int colSlideType = CursorUtil.getColumnIndexOrThrow(c, "slideRouteSearchType");
                    int colSlideCond = CursorUtil.getColumnIndexOrThrow(c, "slideRouteSearchConditionStr");
                    int colSetting = CursorUtil.getColumnIndexOrThrow(c, "settingTime");
                    int colAlarm = CursorUtil.getColumnIndexOrThrow(c, "alarmKey");
                    TimeEvtaTecSettingEntity result = null;
                    // Only the first row is mapped; with no rows result stays null, and any
                    // further rows are ignored.
                    if (c.moveToFirst()) {
                        String jsonRoute = c.isNull(colRoute) ? null : c.getString(colRoute);
                        RouteSearchRequest routeSearchRequest = RouteSearchRequestConverters.stringToRouteSearchRequest(jsonRoute);
                        // routeIndex is read as a primitive int without a null check, unlike most
                        // columns here.
                        int routeIndex = c.getInt(colRouteIndex);
                        String poiName = c.isNull(colPoi) ? null : c.getString(colPoi);
                        // The enum columns are null-checked first, so the owner's converter only
                        // receives non-null text for them.
                        MobilityType mobilityType = c.isNull(colMobility) ? null : EvtaTecDao_Impl.access$enumToMobilityType(self, c.getString(colMobility));
                        RouteLineLabelType lineLabelType = c.isNull(colLabel) ? null : EvtaTecDao_Impl.access$enumToRouteLineLabelType(self, c.getString(colLabel));
                        Integer lineColor = c.isNull(colColor) ? null : c.getInt(colColor);
                        String transportName = c.isNull(colTransport) ? null : c.getString(colTransport);
                        // basis is read without a null check, so whatever getString returns for
                        // the cell goes straight to the converter.
                        DepartureKind basis = EvtaTecDao_Impl.access$enumToBasis(self, c.getString(colBasis));
                        String dtStr = c.isNull(colBaseTime) ? null : c.getString(colBaseTime);
                        // getClass() throws NullPointerException if the converter field is null;
                        // both date conversions are static calls.
                        converter.getClass();
                        // The date text, null included, goes to the converter; settingTime below
                        // is handled the same way.
                        LocalDateTime baseTime = LocalDateTimeConverters.stringToLocalDateTime(dtStr);
                        Long duration = c.isNull(colDuration) ? null : c.getLong(colDuration);
                        RouteSearchCondition2 slideType = c.isNull(colSlideType) ? null : EvtaTecDao_Impl.access$enumToRouteSearchCondition(self, c.getString(colSlideType));
                        String slideCondition = c.isNull(colSlideCond) ? null : c.getString(colSlideCond);
                        String settingTimeStr = c.isNull(colSetting) ? null : c.getString(colSetting);
                        LocalDateTime settingTime = LocalDateTimeConverters.stringToLocalDateTime(settingTimeStr);
                        String alarmKey = c.isNull(colAlarm) ? null : c.getString(colAlarm);
                        // The constructor arguments follow the column order read above: fourteen
                        // values from one row.
                        result = new TimeEvtaTecSettingEntity(routeSearchRequest, routeIndex, poiName, mobilityType, lineLabelType, lineColor, transportName, basis, baseTime, duration, slideType, slideCondition, settingTime, alarmKey);
                    }
                    return result;
                } finally {
                    c.close();
                    // The caller's query returns to Room's pool here, so each call needs a freshly
                    // acquired query.
                    q.release();
                }
            }
        }
    }
}
