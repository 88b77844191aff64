/*
 * Reads and writes rows of the SQLite table location_transfer_alarm_setting through Room,
 * implementing AlarmSettingDao with each entity's eighteen fields mapped to columns. Writes are
 * suspend methods that give a callable to CoroutinesRoom.execute inside a transaction. The
 * insertion adapter built in the constructor binds an entity by position into an INSERT OR
 * REPLACE. Reads either run once as cancellable suspend queries or return Flows that re-run their
 * query whenever the table changes. Enums are stored as their constant names, coordinates as JSON
 * text, and request and time values through shared converter singletons. The static string-to-enum
 * methods undo the private enum-to-string ones, so each pair must list the same names.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.LocationEvtaTecSettingEntity;
import app.route.defaults.RouteSearchCondition2;
import converters.CoordinateConverter;
import converters.LocalDateTimeConverters;
import converters.RouteSearchRequestConverters;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import transfer.alarm.DepartureKind;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The annotation silences unchecked and deprecation warnings for the whole class, including the
 * raw EntityInsertionAdapter field, so a wrong entity type handed to that adapter is not flagged
 * at compile time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EvtaTecDaoImpl implements AlarmSettingDao {
    // The Room database that every query, write and Flow in this class runs against; the adapter
    // and statements built in the constructor are bound to this same instance.
    public final RoomDatabase database;

    // Declared with the raw EntityInsertionAdapter type although it is built for
    // LocationEvtaTecSettingEntity, so code holding it gets no compile-time check of the entity
    // type. Its bind method fills eighteen positional parameters whose order must match the column
    // list in createQuery.
    public final EntityInsertionAdapter insertionAdapter;

    // Built once from the same database in the constructor; delete hands this DAO to each
    // DeleteAlarmSettingCallable it creates, and this public field is reachable from that
    // callable.
    public final AlarmSettingDeletionAdapter deleteAdapter;

    // Created once in the constructor; deleteAll hands this DAO to DeleteAllAlarmSettingsCallable,
    // and this public field is reachable from that callable.
    public final AlarmSettingDeleteAllStatement clearAdapter;

    // Shared converter singleton: the insert path turns a RouteSearchRequest into the text stored
    // in column 1, and getAllFlow turns that text back with stringToRouteSearchRequest, so both
    // directions go through one object.
    public final RouteSearchRequestConverters routeSearchRequestConverter = RouteSearchRequestConverters.INSTANCE;

    // Converts baseTime to and from its stored string. The insert path binds SQL NULL whenever
    // localDateTimeToString returns null, and the read path passes a NULL column straight to
    // stringToLocalDateTime as null.
    public final LocalDateTimeConverters dateTimeConverter = LocalDateTimeConverters.INSTANCE;

    public final CoordinateConverter coordinateConverter = new CoordinateConverter();

    // Builds the insertion adapter and the delete statements once, so later calls reuse them. Each
    // captures the database passed here, which must be the one holding
    // location_transfer_alarm_setting, since every SQL string in this class names that table.
    public EvtaTecDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        // Room prepares the SQL from createQuery and calls bind for each entity to insert, so bind
        // must set all eighteen placeholders on every call, binding NULL explicitly wherever a
        // value is absent.
        this.insertionAdapter = new EntityInsertionAdapter<LocationEvtaTecSettingEntity>(database) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final LocationEvtaTecSettingEntity entity) {
                // Column 1 (routeSearchRequest) is bound with bindString and has no null branch,
                // so the converter is expected to return a non-null string for every entity
                // written.
                final String _tmp;
                _tmp = routeSearchRequestConverter.routeSearchRequestToString(entity.getRouteSearchRequest());
                statement.bindString(1, _tmp);
                // routeIndex is a primitive int widened to long; with no null case, column 2
                // always receives a number.
                statement.bindLong(2, entity.getRouteIndex());
                // Optional enum columns follow one pattern: a null field becomes SQL NULL,
                // otherwise the constant's name is stored, e.g. MobilityType.BUS is written to
                // column 3 as the text "BUS".
                if (entity.getMobilityType() == null) {
                    statement.bindNull(3);
                } else {
                    final String _tmp_1;
                    // mobilityTypeToString is reached only for a non-null value, because its
                    // switch would throw NullPointerException on null before reaching its default
                    // branch.
                    _tmp_1 = mobilityTypeToString(entity.getMobilityType());
                    statement.bindString(3, _tmp_1);
                }
                if (entity.getLineLabelType() == null) {
                    statement.bindNull(4);
                } else {
                    final String _tmp_2;
                    _tmp_2 = lineLabelTypeToString(entity.getLineLabelType());
                    statement.bindString(4, _tmp_2);
                }
                // lineColor is a nullable Integer; the null check must come first because bindLong
                // unboxes it, and unboxing null throws NullPointerException.
                if (entity.getLineColor() == null) {
                    statement.bindNull(5);
                } else {
                    // The int is widened to long with its sign kept, e.g. a color of -16711936 is
                    // stored as -16711936, and the getInt in getAllFlow returns that same int.
                    statement.bindLong(5, entity.getLineColor());
                }
                if (entity.getTransportName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTransportName());
                }
                final String _tmp_3;
                // basis has no null branch: basisToString switches on the value, and a switch on a
                // null enum throws NullPointerException, so every entity written must carry a
                // DepartureKind.
                _tmp_3 = basisToString(entity.getBasis());
                statement.bindString(7, _tmp_3);
                final String _tmp_4;
                // The converter's result, not the field itself, decides between NULL and a string
                // in column 8, so a time the converter maps to null is stored as NULL.
                _tmp_4 = dateTimeConverter.localDateTimeToString(entity.getBaseTime());
                if (_tmp_4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_4);
                }
                // A null slide type stores NULL; otherwise the text is "PREVIOUS" or "NEXT", the
                // only two names slideRouteSearchTypeToString writes and toSlideRouteSearchType
                // accepts.
                if (entity.getSlideRouteSearchType() == null) {
                    statement.bindNull(9);
                } else {
                    final String _tmp_5;
                    _tmp_5 = slideRouteSearchTypeToString(entity.getSlideRouteSearchType());
                    statement.bindString(9, _tmp_5);
                }
                // The free-form condition string is stored unchanged in column 10, or as NULL; no
                // conversion happens on either side.
                if (entity.getSlideRouteSearchConditionStr() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getSlideRouteSearchConditionStr());
                }
                if (entity.getGetOffStationNodeId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getGetOffStationNodeId());
                }
                if (entity.getGetOffStationName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getGetOffStationName());
                }
                final String _tmp_6;
                // The coordinate is read once into a local so the null check and the encoding act
                // on the same value.
                final Coordinate _tmpGetOffStationCoordinate = entity.getGetOffStationCoordinate();
                if (_tmpGetOffStationCoordinate != null) {
                    // The text written here for column 13 is read back by
                    // CoordinateConverter.fromString in getAllFlow(). Both sides must agree on
                    // the same format, or stored coordinates will not load.
                    _tmp_6 = kotlinx.serialization.json.Json.Default.encodeToString(kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(Coordinate.Companion.serializer()), _tmpGetOffStationCoordinate);
                } else {
                    _tmp_6 = null;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_6);
                }
                // The station fields use the same nullable-text pattern as columns 11 and 12,
                // filling columns 14 and 15 in the order the column list gives.
                if (entity.getOneBeforeGetOffStationNodeId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getOneBeforeGetOffStationNodeId());
                }
                if (entity.getOneBeforeGetOffStationName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getOneBeforeGetOffStationName());
                }
                final String _tmp_7;
                final Coordinate _tmpOneBeforeGetOffStationCoordinate = entity.getOneBeforeGetOffStationCoordinate();
                if (_tmpOneBeforeGetOffStationCoordinate != null) {
                    // Column 16 uses the same serialization as column 13. It must stay readable by
                    // CoordinateConverter.fromString.
                    _tmp_7 = kotlinx.serialization.json.Json.Default.encodeToString(kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(Coordinate.Companion.serializer()), _tmpOneBeforeGetOffStationCoordinate);
                } else {
                    _tmp_7 = null;
                }
                if (_tmp_7 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_7);
                }
                // geofenceRadiusMeter is a primitive bound as a number with no NULL case;
                // getAllFlow reads it back with getInt.
                statement.bindLong(17, entity.getGeofenceRadiusMeter());
                // alarmKey is parameter 18, the last column in createQuery; getByAlarmKey finds
                // rows by this column, and a null key here stores NULL, which that lookup can
                // never match.
                if (entity.getAlarmKey() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getAlarmKey());
                }
            }

            @NonNull
            @Override
            public String createQuery() {
                // The column list fixes the parameter positions used in bind: the first ? is
                // routeSearchRequest and the eighteenth is alarmKey. With OR REPLACE, a row that
                // collides with an existing one on a primary key or unique constraint replaces
                // that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `location_transfer_alarm_setting` (`routeSearchRequest`,`routeIndex`,`mobilityType`,`lineLabelType`,`lineColor`,`transportName`,`basis`,`baseTime`,`slideRouteSearchType`,`slideRouteSearchConditionStr`,`getOffStationNodeId`,`getOffStationName`,`getOffStationCoordinate`,`oneBeforeGetOffStationNodeId`,`oneBeforeGetOffStationName`,`oneBeforeGetOffStationCoordinate`,`geofenceRadiusMeter`,`alarmKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Kept in deleteAdapter so the delete path can use one prepared statement for the life of
        // this DAO.
        this.deleteAdapter = new AlarmSettingDeletionAdapter(database);
        new AlarmSettingDeleteByRouteStatement(database);
        // Kept in clearAdapter so the callable that deleteAll creates can reach it through this
        // DAO.
        this.clearAdapter = new AlarmSettingDeleteAllStatement(database);
    }

    // A Kotlin suspend function seen from Java: the Continuation is the caller's coroutine, and
    // the Object returned is either the result or the coroutine-suspended marker.
    @Override
    public Object insert(final LocationEvtaTecSettingEntity setting,
            final Continuation $completion) {
        // The second argument, true, runs the callable inside a database transaction, so the write
        // is applied whole or, if the callable throws, not at all.
        return CoroutinesRoom.execute(database, true, new InsertAlarmSettingCallable(this, setting), $completion);
    }

    @Override
    public Object delete(final LocationEvtaTecSettingEntity setting,
            final Continuation $completion) {
        // Same transactional path as insert; only the callable differs, and it receives both this
        // DAO and the entity to remove.
        return CoroutinesRoom.execute(database, true, new DeleteAlarmSettingCallable(this, setting), $completion);
    }

    @Override
    public Object deleteAll(final Continuation $completion) {
        // Runs in a transaction like the other writes; only this DAO is passed, as clearing the
        // table needs no entity.
        return CoroutinesRoom.execute(database, true, new DeleteAllAlarmSettingsCallable(this), $completion);
    }

    // One-shot read of every row, unlike getAllFlow, which keeps watching the table and emits
    // again on each change.
    @Override
    public Object getAll(final Continuation $completion) {
        // acquire takes the SQL and its number of bind parameters, here 0 because the query has no
        // placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from location_transfer_alarm_setting", 0);
        // The cancellation signal lets Room stop the running SQLite query if the calling coroutine
        // is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction is opened for this read; the callable receives this DAO and
        // the acquired statement.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new RouteSearchHistoryQuery(this, _statement), $completion);
    }

    @Override
    public Object getByAlarmKey(final String key, final Continuation $completion) {
        // One placeholder, so acquire is told 1 argument; bind indices start at 1, which is why
        // _argIndex begins at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from location_transfer_alarm_setting where alarmKey = ?", 1);
        int _argIndex = 1;
        // A null key is bound as SQL NULL, and because alarmKey = NULL is never true in SQL, such
        // a call matches no rows, even rows whose alarmKey is NULL.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The read runs outside a transaction and can be cancelled together with the calling
        // coroutine, as in getAll.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new AlarmSettingQueryCallable(this, _statement), $completion);
    }

    // Returns a Flow that re-runs its query whenever location_transfer_alarm_setting changes, so
    // collectors see the table go from empty to non-empty and back.
    @Override
    public Flow<Boolean> hasAlarmSettings() {
        // EXISTS yields one row with one integer column: 1 if the table holds any row and 0
        // otherwise.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select exists (select * from location_transfer_alarm_setting)", 0);
        // The table name array tells Room which table's changes re-run this callable; a query that
        // also read other tables would need them listed here too.
        return CoroutinesRoom.createFlow(database, false, new String[]{"location_transfer_alarm_setting"}, new Callable<Boolean>() {
            @Override
            @NonNull
            public Boolean call() throws Exception {
                // Each emission opens a fresh cursor on the same statement, and the cursor is
                // closed in finally whatever the outcome.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Boolean _result;
                    // moveToFirst fails only when the cursor has no rows, which leaves the result
                    // null.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        // Maps the integer to a Boolean: 1 gives true, 0 gives false, and a NULL
                        // column gives null.
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released when this callable is finalized rather than after each
            // query, because the Flow may run the same statement many times.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // A live list of all rows, re-queried and rebuilt from scratch each time the table changes.
    @Override
    public Flow<List<LocationEvtaTecSettingEntity>> getAllFlow() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from location_transfer_alarm_setting", 0);
        // Watches the same single table as hasAlarmSettings, so any insert, delete or clear
        // through this DAO triggers a fresh list.
        return CoroutinesRoom.createFlow(database, false, new String[]{"location_transfer_alarm_setting"}, new Callable<List<LocationEvtaTecSettingEntity>>() {
            @Override
            @NonNull
            public List<LocationEvtaTecSettingEntity> call() throws Exception {
                // Runs the statement without a cancellation signal; the cursor is closed in
                // finally even if a conversion below throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run instead of being assumed
                    // from SELECT *, and a missing column throws before any row is read.
                    final int _cursorIndexOfRouteSearchRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "routeSearchRequest");
                    final int _cursorIndexOfRouteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "routeIndex");
                    final int _cursorIndexOfMobilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilityType");
                    final int _cursorIndexOfLineLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineLabelType");
                    final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
                    final int _cursorIndexOfTransportName = CursorUtil.getColumnIndexOrThrow(_cursor, "transportName");
                    final int _cursorIndexOfBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "basis");
                    final int _cursorIndexOfBaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTime");
                    final int _cursorIndexOfSlideRouteSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchType");
                    final int _cursorIndexOfSlideRouteSearchConditionStr = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchConditionStr");
                    final int _cursorIndexOfGetOffStationNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "getOffStationNodeId");
                    final int _cursorIndexOfGetOffStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "getOffStationName");
                    final int _cursorIndexOfGetOffStationCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "getOffStationCoordinate");
                    final int _cursorIndexOfOneBeforeGetOffStationNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "oneBeforeGetOffStationNodeId");
                    final int _cursorIndexOfOneBeforeGetOffStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "oneBeforeGetOffStationName");
                    final int _cursorIndexOfOneBeforeGetOffStationCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "oneBeforeGetOffStationCoordinate");
                    final int _cursorIndexOfGeofenceRadiusMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceRadiusMeter");
                    final int _cursorIndexOfAlarmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmKey");
                    // Pre-sizing to the row count avoids regrowth; an empty table gives an empty
                    // list, never null.
                    final List<LocationEvtaTecSettingEntity> _result = new ArrayList<LocationEvtaTecSettingEntity>(_cursor.getCount());
                    // Each pass builds one entity. A conversion error on any row throws out of
                    // call, so that run emits no list at all.
                    while (_cursor.moveToNext()) {
                        final LocationEvtaTecSettingEntity _item;
                        final RouteSearchRequest _tmpRouteSearchRequest;
                        final String _tmp;
                        // A NULL column is handed to the converter as null rather than skipped, so
                        // the converter decides what a missing request becomes.
                        if (_cursor.isNull(_cursorIndexOfRouteSearchRequest)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRouteSearchRequest);
                        }
                        // The inverse of the routeSearchRequestToString call in bind; both go
                        // through the same converter field.
                        _tmpRouteSearchRequest = routeSearchRequestConverter.stringToRouteSearchRequest(_tmp);
                        final int _tmpRouteIndex;
                        // routeIndex is read with getInt and no null check, mirroring the write
                        // side, which always binds a number.
                        _tmpRouteIndex = _cursor.getInt(_cursorIndexOfRouteIndex);
                        final MobilityType _tmpMobilityType;
                        // Optional enum columns: NULL stays null, and only a non-null name goes
                        // through the string-to-enum method, which throws on a name it does not
                        // know.
                        if (_cursor.isNull(_cursorIndexOfMobilityType)) {
                            _tmpMobilityType = null;
                        } else {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfMobilityType);
                            // EvtaTecDaoImpl.this is the enclosing DAO, passed because these
                            // static converters take the DAO as their first argument.
                            _tmpMobilityType = toMobilityType(EvtaTecDaoImpl.this, _tmp_1);
                        }
                        final RouteLineLabelType _tmpLineLabelType;
                        if (_cursor.isNull(_cursorIndexOfLineLabelType)) {
                            _tmpLineLabelType = null;
                        } else {
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfLineLabelType);
                            _tmpLineLabelType = toRouteLineLabelType(EvtaTecDaoImpl.this, _tmp_2);
                        }
                        // lineColor keeps NULL as null so an unset color stays distinct from a
                        // stored 0.
                        final Integer _tmpLineColor;
                        if (_cursor.isNull(_cursorIndexOfLineColor)) {
                            _tmpLineColor = null;
                        } else {
                            _tmpLineColor = _cursor.getInt(_cursorIndexOfLineColor);
                        }
                        final String _tmpTransportName;
                        if (_cursor.isNull(_cursorIndexOfTransportName)) {
                            _tmpTransportName = null;
                        } else {
                            _tmpTransportName = _cursor.getString(_cursorIndexOfTransportName);
                        }
                        final DepartureKind _tmpBasis;
                        final String _tmp_3;
                        // basis is read with no isNull check and passed straight to
                        // toArrivalDeparture, which calls value.equals, so a NULL in this column
                        // cannot be loaded.
                        _tmp_3 = _cursor.getString(_cursorIndexOfBasis);
                        _tmpBasis = toArrivalDeparture(EvtaTecDaoImpl.this, _tmp_3);
                        final LocalDateTime _tmpBaseTime;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfBaseTime)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfBaseTime);
                        }
                        // As with routeSearchRequest, a NULL baseTime reaches the converter as
                        // null.
                        _tmpBaseTime = dateTimeConverter.stringToLocalDateTime(_tmp_4);
                        final RouteSearchCondition2 _tmpSlideRouteSearchType;
                        if (_cursor.isNull(_cursorIndexOfSlideRouteSearchType)) {
                            _tmpSlideRouteSearchType = null;
                        } else {
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfSlideRouteSearchType);
                            // Only "PREVIOUS" and "NEXT" are accepted here, the same two names the
                            // write side can produce.
                            _tmpSlideRouteSearchType = toSlideRouteSearchType(EvtaTecDaoImpl.this, _tmp_5);
                        }
                        final String _tmpSlideRouteSearchConditionStr;
                        if (_cursor.isNull(_cursorIndexOfSlideRouteSearchConditionStr)) {
                            _tmpSlideRouteSearchConditionStr = null;
                        } else {
                            _tmpSlideRouteSearchConditionStr = _cursor.getString(_cursorIndexOfSlideRouteSearchConditionStr);
                        }
                        final String _tmpGetOffStationNodeId;
                        if (_cursor.isNull(_cursorIndexOfGetOffStationNodeId)) {
                            _tmpGetOffStationNodeId = null;
                        } else {
                            _tmpGetOffStationNodeId = _cursor.getString(_cursorIndexOfGetOffStationNodeId);
                        }
                        final String _tmpGetOffStationName;
                        if (_cursor.isNull(_cursorIndexOfGetOffStationName)) {
                            _tmpGetOffStationName = null;
                        } else {
                            _tmpGetOffStationName = _cursor.getString(_cursorIndexOfGetOffStationName);
                        }
                        final Coordinate _tmpGetOffStationCoordinate;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfGetOffStationCoordinate)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfGetOffStationCoordinate);
                        }
                        // A NULL column is passed to fromString as null rather than skipped, so
                        // fromString decides what a missing coordinate becomes.
                        _tmpGetOffStationCoordinate = CoordinateConverter.fromString(_tmp_6);
                        final String _tmpOneBeforeGetOffStationNodeId;
                        if (_cursor.isNull(_cursorIndexOfOneBeforeGetOffStationNodeId)) {
                            _tmpOneBeforeGetOffStationNodeId = null;
                        } else {
                            _tmpOneBeforeGetOffStationNodeId = _cursor.getString(_cursorIndexOfOneBeforeGetOffStationNodeId);
                        }
                        final String _tmpOneBeforeGetOffStationName;
                        if (_cursor.isNull(_cursorIndexOfOneBeforeGetOffStationName)) {
                            _tmpOneBeforeGetOffStationName = null;
                        } else {
                            _tmpOneBeforeGetOffStationName = _cursor.getString(_cursorIndexOfOneBeforeGetOffStationName);
                        }
                        final Coordinate _tmpOneBeforeGetOffStationCoordinate;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfOneBeforeGetOffStationCoordinate)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfOneBeforeGetOffStationCoordinate);
                        }
                        // Same decoding as column 13, applied to the coordinate stored in column
                        // 16.
                        _tmpOneBeforeGetOffStationCoordinate = CoordinateConverter.fromString(_tmp_7);
                        final int _tmpGeofenceRadiusMeter;
                        // geofenceRadiusMeter is read with getInt and no null check, as its write
                        // side always binds a number.
                        _tmpGeofenceRadiusMeter = _cursor.getInt(_cursorIndexOfGeofenceRadiusMeter);
                        final String _tmpAlarmKey;
                        if (_cursor.isNull(_cursorIndexOfAlarmKey)) {
                            _tmpAlarmKey = null;
                        } else {
                            _tmpAlarmKey = _cursor.getString(_cursorIndexOfAlarmKey);
                        }
                        // Arguments follow the entity constructor's parameter order, which matches
                        // the insert's column order; swapping two arguments of the same type, such
                        // as the two station names, would still compile but would load the values
                        // into the wrong fields.
                        _item = new LocationEvtaTecSettingEntity(_tmpRouteSearchRequest,_tmpRouteIndex,_tmpMobilityType,_tmpLineLabelType,_tmpLineColor,_tmpTransportName,_tmpBasis,_tmpBaseTime,_tmpSlideRouteSearchType,_tmpSlideRouteSearchConditionStr,_tmpGetOffStationNodeId,_tmpGetOffStationName,_tmpGetOffStationCoordinate,_tmpOneBeforeGetOffStationNodeId,_tmpOneBeforeGetOffStationName,_tmpOneBeforeGetOffStationCoordinate, _tmpGeofenceRadiusMeter, _tmpAlarmKey);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in hasAlarmSettings, the statement is released only when this callable is
            // finalized, since the Flow may re-run it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Writes the constant's name as stored text; each name returned here must have a matching case
    // in toMobilityType, or rows holding it fail to load. Example: TRAIN is written as "TRAIN" and
    // read back as MobilityType.TRAIN.
    private static String mobilityTypeToString(final MobilityType value) {
        // Callers check for null first, since a switch on a null enum throws NullPointerException
        // before reaching default.
        switch (value) {
            case WALK:
                return "WALK";
            case CAR:
                return "CAR";
            case FERRY:
                return "FERRY";
            case BICYCLE:
                return "BICYCLE";
            case BUS:
                return "BUS";
            case TRAIN:
                return "TRAIN";
            case SUPER_EXPRESS_TRAIN:
                return "SUPER_EXPRESS_TRAIN";
            case AIRPLANE:
                return "AIRPLANE";
            // Reached only for a constant with no case above; the write fails with
            // IllegalArgumentException instead of storing a name that no reader knows.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    // Stores the line label as its constant name in column 4; toRouteLineLabelType must have a
    // case for every name returned here, e.g. NONE round-trips as "NONE".
    private static String lineLabelTypeToString(final RouteLineLabelType value) {
        switch (value) {
            case JR_TOKAIDO_TOKYO:
                return "JR_TOKAIDO_TOKYO";
            case JR_YOKOSUKA_SOBU_RAPID:
                return "JR_YOKOSUKA_SOBU_RAPID";
            case JR_KEIHIN_TOHOKU:
                return "JR_KEIHIN_TOHOKU";
            case JR_YOKOHAMA:
                return "JR_YOKOHAMA";
            case JR_NAMBU:
                return "JR_NAMBU";
            case JR_TSURUMI:
                return "JR_TSURUMI";
            case JR_YAMANOTE:
                return "JR_YAMANOTE";
            case JR_CHUO_TOKYO:
                return "JR_CHUO_TOKYO";
            case JR_CHUO_KOFU:
                return "JR_CHUO_KOFU";
            case JR_SOBU_LOCAL:
                return "JR_SOBU_LOCAL";
            case JR_UTSUNOMIYA:
                return "JR_UTSUNOMIYA";
            case JR_SAIKYO:
                return "JR_SAIKYO";
            case JR_JOBAN_RAPID:
                return "JR_JOBAN_RAPID";
            case JR_JOBAN_LOCAL:
                return "JR_JOBAN_LOCAL";
            case JR_KEIYO:
                return "JR_KEIYO";
            case JR_MUSASHINO:
                return "JR_MUSASHINO";
            case JR_SHONAN_SHINJUKU:
                return "JR_SHONAN_SHINJUKU";
            case TOKYO_METRO_GINZA:
                return "TOKYO_METRO_GINZA";
            case TOKYO_METRO_MARUNOUCHI_MAIN:
                return "TOKYO_METRO_MARUNOUCHI_MAIN";
            case TOKYO_METRO_MARUNOUCHI_BRANCH:
                return "TOKYO_METRO_MARUNOUCHI_BRANCH";
            case TOKYO_METRO_HIBIYA:
                return "TOKYO_METRO_HIBIYA";
            case TOKYO_METRO_TOZAI_LINE:
                return "TOKYO_METRO_TOZAI_LINE";
            case TOKYO_METRO_CHIYODA:
                return "TOKYO_METRO_CHIYODA";
            case TOKYO_METRO_YURAKUCHO:
                return "TOKYO_METRO_YURAKUCHO";
            case TOKYO_METRO_HANZOMON:
                return "TOKYO_METRO_HANZOMON";
            case TOKYO_METRO_NAMBOKU:
                return "TOKYO_METRO_NAMBOKU";
            case TOKYO_METRO_FUKUTOSHIN:
                return "TOKYO_METRO_FUKUTOSHIN";
            case TOKYO_TOEI_ASAKUSA:
                return "TOKYO_TOEI_ASAKUSA";
            case TOKYO_TOEI_MITA:
                return "TOKYO_TOEI_MITA";
            case TOKYO_TOEI_SHINJUKU:
                return "TOKYO_TOEI_SHINJUKU";
            case TOKYO_TOEI_OEDO:
                return "TOKYO_TOEI_OEDO";
            case TOKYO_TOEI_SAKURATRAM:
                return "TOKYO_TOEI_SAKURATRAM";
            case TOKYO_TOEI_NIPPORI_TONERI_LINER:
                return "TOKYO_TOEI_NIPPORI_TONERI_LINER";
            case SAITAMA_RAILWAY_HATOGAYA:
                return "SAITAMA_RAILWAY_HATOGAYA";
            case TOYO_RAPID_YACHIYO:
                return "TOYO_RAPID_YACHIYO";
            case YURIKAMOME_ODAIBA:
                return "YURIKAMOME_ODAIBA";
            case TSUKUBA_EXPRESS:
                return "TSUKUBA_EXPRESS";
            case RINKAI_TOKYOTELEPORT:
                return "RINKAI_TOKYOTELEPORT";
            case JR_CHUO_NAGOYA:
                return "JR_CHUO_NAGOYA";
            case JR_GOTEMBA:
                return "JR_GOTEMBA";
            case JR_IIDA:
                return "JR_IIDA";
            case JR_KANSAI_NAGOYA:
                return "JR_KANSAI_NAGOYA";
            case JR_MINOBU:
                return "JR_MINOBU";
            case JR_TAITA:
                return "JR_TAITA";
            case JR_TAKAYAMA_GIFU:
                return "JR_TAKAYAMA_GIFU";
            case JR_TAKETOYO:
                return "JR_TAKETOYO";
            case JR_TOKAIDO_NAGOYA:
                return "JR_TOKAIDO_NAGOYA";
            case JR_BANTAN_HIMEJI:
                return "JR_BANTAN_HIMEJI";
            case JR_HANWA:
                return "JR_HANWA";
            case JR_KAKOGAWA:
                return "JR_KAKOGAWA";
            case JR_KANSAI_TSUGE:
                return "JR_KANSAI_TSUGE";
            case JR_KANSAI_AIRPORT:
                return "JR_KANSAI_AIRPORT";
            case JR_KISEI_WAKAYAMA:
                return "JR_KISEI_WAKAYAMA";
            case JR_KISHIN_HIMEJI:
                return "JR_KISHIN_HIMEJI";
            case JR_KOSEI:
                return "JR_KOSEI";
            case JR_MAIZURU:
                return "JR_MAIZURU";
            case JR_SAKURAI:
                return "JR_SAKURAI";
            case JR_NARA:
                return "JR_NARA";
            case JR_OSAKA_HIGASHI:
                return "JR_OSAKA_HIGASHI";
            case JR_OSAKA_LOOP:
                return "JR_OSAKA_LOOP";
            case JR_SANIN_KYOTO:
                return "JR_SANIN_KYOTO";
            case JR_FUKUCHIYAMA:
                return "JR_FUKUCHIYAMA";
            case JR_TOKAIDO_SANYO_OSAKA:
                return "JR_TOKAIDO_SANYO_OSAKA";
            case JR_TOZAI:
                return "JR_TOZAI";
            case JR_WAKAYAMA:
                return "JR_WAKAYAMA";
            case JR_KANSAI_NAMBA:
                return "JR_KANSAI_NAMBA";
            case JR_SAKURAJIMA:
                return "JR_SAKURAJIMA";
            case JR_CHIKUHI_KARATSU:
                return "JR_CHIKUHI_KARATSU";
            case JR_GOTOJI:
                return "JR_GOTOJI";
            case JR_HARUDA:
                return "JR_HARUDA";
            case JR_HITAHIKOSAN_KOKURA:
                return "JR_HITAHIKOSAN_KOKURA";
            case JR_FUKUHOKU_YUTAKA:
                return "JR_FUKUHOKU_YUTAKA";
            case JR_KAGOSHIMA_KURUME:
                return "JR_KAGOSHIMA_KURUME";
            case JR_KASHII:
                return "JR_KASHII";
            case JR_NAGASAKI_TOSU:
                return "JR_NAGASAKI_TOSU";
            case JR_NIPPO_KOKURA:
                return "JR_NIPPO_KOKURA";
            case JR_KAGOSHIMA_KOKURA:
                return "JR_KAGOSHIMA_KOKURA";
            case JR_WAKAMATSU:
                return "JR_WAKAMATSU";
            case CHIBA_URBAN_MONORAIL:
                return "CHIBA_URBAN_MONORAIL";
            case CHOSHI_ELECTRIC_RAILWAY:
                return "CHOSHI_ELECTRIC_RAILWAY";
            case ECHIGO_TOKIMEKI_RAILWAY:
                return "ECHIGO_TOKIMEKI_RAILWAY";
            case ENOSHIMA_ELECTRIC_RAILWAY:
                return "ENOSHIMA_ELECTRIC_RAILWAY";
            case IWATE_GALAXY_RAILWAY:
                return "IWATE_GALAXY_RAILWAY";
            case KEIKYU:
                return "KEIKYU";
            case SAITAMA_NEW_URBAN_TRANSIT:
                return "SAITAMA_NEW_URBAN_TRANSIT";
            case SOTETSU:
                return "SOTETSU";
            case TAMA_INTERCITY_MONORAIL:
                return "TAMA_INTERCITY_MONORAIL";
            case KEIO_KEIO:
                return "KEIO_KEIO";
            case KEIO_INOKASHIRA:
                return "KEIO_INOKASHIRA";
            case HOKUSO_RAILWAY:
                return "HOKUSO_RAILWAY";
            case KEISEI_ELECTRIC_RAILWAY:
                return "KEISEI_ELECTRIC_RAILWAY";
            case SHIBAYAMA_RAILWAY:
                return "SHIBAYAMA_RAILWAY";
            case SHIN_KEISEI_ELECTRIC_RAILWAY:
                return "SHIN_KEISEI_ELECTRIC_RAILWAY";
            case ODAKYU_ODAWARA:
                return "ODAKYU_ODAWARA";
            case HAKONE_TOZAN_RAILRAY:
                return "HAKONE_TOZAN_RAILRAY";
            case ODAKYU_ENOSHIMA:
                return "ODAKYU_ENOSHIMA";
            case ODAKYU_TAMA:
                return "ODAKYU_TAMA";
            case SEIBU_IKEBUKURO:
                return "SEIBU_IKEBUKURO";
            case SEIBU_KOKUBUNJI:
                return "SEIBU_KOKUBUNJI";
            case SEIBU_SHINJUKU:
                return "SEIBU_SHINJUKU";
            case SEIBU_TAMAGAWA:
                return "SEIBU_TAMAGAWA";
            case SEIBU_TAMAKO:
                return "SEIBU_TAMAKO";
            case SEIBU_YAMAGUCHI:
                return "SEIBU_YAMAGUCHI";
            case TOBU_ISESAKI:
                return "TOBU_ISESAKI";
            case TOBU_NIKKO:
                return "TOBU_NIKKO";
            case TOBU_URBAN_PARK:
                return "TOBU_URBAN_PARK";
            case TOBU_SKY_TREE:
                return "TOBU_SKY_TREE";
            case TOBU_TOJO:
                return "TOBU_TOJO";
            case TOKYU_TOYOKO:
                return "TOKYU_TOYOKO";
            case MINATO_MIRAI:
                return "MINATO_MIRAI";
            case TOKYU_MEGURO:
                return "TOKYU_MEGURO";
            case TOKYU_TAMAGAWA:
                return "TOKYU_TAMAGAWA";
            case TOKYU_IKEGAMI:
                return "TOKYU_IKEGAMI";
            case TOKYU_DENENTOSHI:
                return "TOKYU_DENENTOSHI";
            case TOKYU_OIMACHI:
                return "TOKYU_OIMACHI";
            case TOKYU_KODOMONOKUNI:
                return "TOKYU_KODOMONOKUNI";
            case TOKYU_SETAGAYA:
                return "TOKYU_SETAGAYA";
            case YOKOHAMA_MUNICIPAL_SUBWAY_BLUE:
                return "YOKOHAMA_MUNICIPAL_SUBWAY_BLUE";
            case YOKOHAMA_MUNICIPAL_SUBWAY_GREEN:
                return "YOKOHAMA_MUNICIPAL_SUBWAY_GREEN";
            case NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA:
                return "NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA";
            case NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA:
                return "NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA";
            case NAGOYA_MUNICIPAL_SUBWAY_MEIJO:
                return "NAGOYA_MUNICIPAL_SUBWAY_MEIJO";
            case NAGOYA_MUNICIPAL_SUBWAY_MEIKO:
                return "NAGOYA_MUNICIPAL_SUBWAY_MEIKO";
            case NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI:
                return "NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI";
            case NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI:
                return "NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI";
            case OSAKA_METRO_IMAZATOSUJI:
                return "OSAKA_METRO_IMAZATOSUJI";
            case OSAKA_METRO_CHUO:
                return "OSAKA_METRO_CHUO";
            case OSAKA_METRO_MIDOSUJI:
                return "OSAKA_METRO_MIDOSUJI";
            case OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI:
                return "OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI";
            case OSAKA_METRO_SAKAISUJI:
                return "OSAKA_METRO_SAKAISUJI";
            case OSAKA_METRO_SENNICHIMAE:
                return "OSAKA_METRO_SENNICHIMAE";
            case OSAKA_METRO_TANIMACHI:
                return "OSAKA_METRO_TANIMACHI";
            case OSAKA_METRO_YOTSUBASHI:
                return "OSAKA_METRO_YOTSUBASHI";
            case OSAKA_METRO_NEW_TRAM:
                return "OSAKA_METRO_NEW_TRAM";
            case NONE:
                return "NONE";
            // Any constant without its own case ends here, so adding a constant to
            // RouteLineLabelType means adding it to both this switch and toRouteLineLabelType.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    // Only two names are ever stored for basis, "DEPARTURE" and "ARRIVAL", exactly the two strings
    // toArrivalDeparture accepts.
    private static String basisToString(final DepartureKind value) {
        switch (value) {
            case DEPARTURE:
                return "DEPARTURE";
            case ARRIVAL:
                return "ARRIVAL";
            // Reached only for a DepartureKind constant with no case above; the insert then fails
            // rather than writing a name the reader would reject.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    // Two-valued like basisToString; its output fills column 9 and is read back by
    // toSlideRouteSearchType.
    private static String slideRouteSearchTypeToString(final RouteSearchCondition2 value) {
        switch (value) {
            case PREVIOUS:
                return "PREVIOUS";
            case NEXT:
                return "NEXT";
            // Reached only for a constant other than PREVIOUS or NEXT; the insert fails with
            // IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    // The string-to-enum conversions are shared with the query callables of this package.
    public static MobilityType toMobilityType(final EvtaTecDaoImpl dao, final String value) {
        // A switch on a String compares with equals, so matching is exact and case-sensitive:
        // "bus" throws while "BUS" gives MobilityType.BUS. The cases cover the same eight names
        // mobilityTypeToString writes, in a different order. The value must not be null, since a
        // switch on a null String throws NullPointerException; getAllFlow calls this only for
        // non-NULL columns.
        switch (value) {
            case "SUPER_EXPRESS_TRAIN":
                return MobilityType.SUPER_EXPRESS_TRAIN;
            case "BUS":
                return MobilityType.BUS;
            case "CAR":
                return MobilityType.CAR;
            case "WALK":
                return MobilityType.WALK;
            case "FERRY":
                return MobilityType.FERRY;
            case "TRAIN":
                return MobilityType.TRAIN;
            case "AIRPLANE":
                return MobilityType.AIRPLANE;
            case "BICYCLE":
                return MobilityType.BICYCLE;
            // The unknown name is put into the message, so a failing row shows which stored text
            // could not be mapped.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }

    // Inverse of lineLabelTypeToString; getAllFlow calls it only when the lineLabelType column is
    // not NULL.
    public static RouteLineLabelType toRouteLineLabelType(final EvtaTecDaoImpl dao, final String value) {
        // Each label string can appear only once as a case label, so the order of the cases does
        // not change which constant a stored name maps to.
        switch (value) {
            case "JR_KANSAI_NAMBA":
                return RouteLineLabelType.JR_KANSAI_NAMBA;
            case "JR_KANSAI_TSUGE":
                return RouteLineLabelType.JR_KANSAI_TSUGE;
            case "KEISEI_ELECTRIC_RAILWAY":
                return RouteLineLabelType.KEISEI_ELECTRIC_RAILWAY;
            case "JR_NIPPO_KOKURA":
                return RouteLineLabelType.JR_NIPPO_KOKURA;
            case "KEIKYU":
                return RouteLineLabelType.KEIKYU;
            case "SEIBU_IKEBUKURO":
                return RouteLineLabelType.SEIBU_IKEBUKURO;
            case "TOKYO_METRO_NAMBOKU":
                return RouteLineLabelType.TOKYO_METRO_NAMBOKU;
            case "SHIBAYAMA_RAILWAY":
                return RouteLineLabelType.SHIBAYAMA_RAILWAY;
            case "JR_WAKAYAMA":
                return RouteLineLabelType.JR_WAKAYAMA;
            case "TOKYO_METRO_TOZAI_LINE":
                return RouteLineLabelType.TOKYO_METRO_TOZAI_LINE;
            case "TOKYU_IKEGAMI":
                return RouteLineLabelType.TOKYU_IKEGAMI;
            case "JR_TOKAIDO_SANYO_OSAKA":
                return RouteLineLabelType.JR_TOKAIDO_SANYO_OSAKA;
            case "NAGOYA_MUNICIPAL_SUBWAY_MEIJO":
                return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO;
            case "NAGOYA_MUNICIPAL_SUBWAY_MEIKO":
                return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO;
            case "OSAKA_METRO_SENNICHIMAE":
                return RouteLineLabelType.OSAKA_METRO_SENNICHIMAE;
            case "JR_TSURUMI":
                return RouteLineLabelType.JR_TSURUMI;
            case "JR_CHIKUHI_KARATSU":
                return RouteLineLabelType.JR_CHIKUHI_KARATSU;
            case "ECHIGO_TOKIMEKI_RAILWAY":
                return RouteLineLabelType.ECHIGO_TOKIMEKI_RAILWAY;
            case "OSAKA_METRO_SAKAISUJI":
                return RouteLineLabelType.OSAKA_METRO_SAKAISUJI;
            case "JR_SOBU_LOCAL":
                return RouteLineLabelType.JR_SOBU_LOCAL;
            case "SAITAMA_NEW_URBAN_TRANSIT":
                return RouteLineLabelType.SAITAMA_NEW_URBAN_TRANSIT;
            case "ENOSHIMA_ELECTRIC_RAILWAY":
                return RouteLineLabelType.ENOSHIMA_ELECTRIC_RAILWAY;
            case "JR_HANWA":
                return RouteLineLabelType.JR_HANWA;
            case "JR_KEIYO":
                return RouteLineLabelType.JR_KEIYO;
            case "JR_KOSEI":
                return RouteLineLabelType.JR_KOSEI;
            case "JR_NAMBU":
                return RouteLineLabelType.JR_NAMBU;
            case "JR_TAITA":
                return RouteLineLabelType.JR_TAITA;
            case "JR_TOZAI":
                return RouteLineLabelType.JR_TOZAI;
            case "JR_KANSAI_NAGOYA":
                return RouteLineLabelType.JR_KANSAI_NAGOYA;
            case "TSUKUBA_EXPRESS":
                return RouteLineLabelType.TSUKUBA_EXPRESS;
            case "JR_FUKUCHIYAMA":
                return RouteLineLabelType.JR_FUKUCHIYAMA;
            case "JR_KAGOSHIMA_KOKURA":
                return RouteLineLabelType.JR_KAGOSHIMA_KOKURA;
            case "JR_KAGOSHIMA_KURUME":
                return RouteLineLabelType.JR_KAGOSHIMA_KURUME;
            case "JR_KISEI_WAKAYAMA":
                return RouteLineLabelType.JR_KISEI_WAKAYAMA;
            case "JR_HITAHIKOSAN_KOKURA":
                return RouteLineLabelType.JR_HITAHIKOSAN_KOKURA;
            case "YOKOHAMA_MUNICIPAL_SUBWAY_GREEN":
                return RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_GREEN;
            case "NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA":
                return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA;
            case "JR_CHUO_NAGOYA":
                return RouteLineLabelType.JR_CHUO_NAGOYA;
            case "TOYO_RAPID_YACHIYO":
                return RouteLineLabelType.TOYO_RAPID_YACHIYO;
            case "SEIBU_KOKUBUNJI":
                return RouteLineLabelType.SEIBU_KOKUBUNJI;
            case "CHIBA_URBAN_MONORAIL":
                return RouteLineLabelType.CHIBA_URBAN_MONORAIL;
            case "OSAKA_METRO_NEW_TRAM":
                return RouteLineLabelType.OSAKA_METRO_NEW_TRAM;
            case "TOKYO_METRO_MARUNOUCHI_MAIN":
                return RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_MAIN;
            case "KEIO_INOKASHIRA":
                return RouteLineLabelType.KEIO_INOKASHIRA;
            case "JR_KAKOGAWA":
                return RouteLineLabelType.JR_KAKOGAWA;
            case "SOTETSU":
                return RouteLineLabelType.SOTETSU;
            case "JR_CHUO_KOFU":
                return RouteLineLabelType.JR_CHUO_KOFU;
            case "HOKUSO_RAILWAY":
                return RouteLineLabelType.HOKUSO_RAILWAY;
            case "NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA":
                return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA;
            case "HAKONE_TOZAN_RAILRAY":
                return RouteLineLabelType.HAKONE_TOZAN_RAILRAY;
            case "YOKOHAMA_MUNICIPAL_SUBWAY_BLUE":
                return RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_BLUE;
            case "JR_CHUO_TOKYO":
                return RouteLineLabelType.JR_CHUO_TOKYO;
            case "TOKYO_METRO_FUKUTOSHIN":
                return RouteLineLabelType.TOKYO_METRO_FUKUTOSHIN;
            case "TOKYU_OIMACHI":
                return RouteLineLabelType.TOKYU_OIMACHI;
            case "JR_FUKUHOKU_YUTAKA":
                return RouteLineLabelType.JR_FUKUHOKU_YUTAKA;
            case "TOKYO_TOEI_MITA":
                return RouteLineLabelType.TOKYO_TOEI_MITA;
            case "TOKYO_TOEI_OEDO":
                return RouteLineLabelType.TOKYO_TOEI_OEDO;
            case "TOBU_URBAN_PARK":
                return RouteLineLabelType.TOBU_URBAN_PARK;
            case "JR_OSAKA_HIGASHI":
                return RouteLineLabelType.JR_OSAKA_HIGASHI;
            case "JR_IIDA":
                return RouteLineLabelType.JR_IIDA;
            case "JR_NARA":
                return RouteLineLabelType.JR_NARA;
            case "OSAKA_METRO_TANIMACHI":
                return RouteLineLabelType.OSAKA_METRO_TANIMACHI;
            case "JR_GOTEMBA":
                return RouteLineLabelType.JR_GOTEMBA;
            case "TOBU_ISESAKI":
                return RouteLineLabelType.TOBU_ISESAKI;
            case "RINKAI_TOKYOTELEPORT":
                return RouteLineLabelType.RINKAI_TOKYOTELEPORT;
            case "ODAKYU_TAMA":
                return RouteLineLabelType.ODAKYU_TAMA;
            case "YURIKAMOME_ODAIBA":
                return RouteLineLabelType.YURIKAMOME_ODAIBA;
            case "TOBU_NIKKO":
                return RouteLineLabelType.TOBU_NIKKO;
            case "MINATO_MIRAI":
                return RouteLineLabelType.MINATO_MIRAI;
            case "TOKYO_METRO_GINZA":
                return RouteLineLabelType.TOKYO_METRO_GINZA;
            case "TOKYU_TAMAGAWA":
                return RouteLineLabelType.TOKYU_TAMAGAWA;
            case "JR_KISHIN_HIMEJI":
                return RouteLineLabelType.JR_KISHIN_HIMEJI;
            case "TOBU_TOJO":
                return RouteLineLabelType.TOBU_TOJO;
            case "JR_TOKAIDO_TOKYO":
                return RouteLineLabelType.JR_TOKAIDO_TOKYO;
            case "TOKYU_DENENTOSHI":
                return RouteLineLabelType.TOKYU_DENENTOSHI;
            case "TOBU_SKY_TREE":
                return RouteLineLabelType.TOBU_SKY_TREE;
            case "JR_TAKAYAMA_GIFU":
                return RouteLineLabelType.JR_TAKAYAMA_GIFU;
            case "JR_TOKAIDO_NAGOYA":
                return RouteLineLabelType.JR_TOKAIDO_NAGOYA;
            case "OSAKA_METRO_MIDOSUJI":
                return RouteLineLabelType.OSAKA_METRO_MIDOSUJI;
            case "NONE":
                return RouteLineLabelType.NONE;
            case "JR_MAIZURU":
                return RouteLineLabelType.JR_MAIZURU;
            case "SHIN_KEISEI_ELECTRIC_RAILWAY":
                return RouteLineLabelType.SHIN_KEISEI_ELECTRIC_RAILWAY;
            case "JR_KANSAI_AIRPORT":
                return RouteLineLabelType.JR_KANSAI_AIRPORT;
            case "JR_KEIHIN_TOHOKU":
                return RouteLineLabelType.JR_KEIHIN_TOHOKU;
            case "KEIO_KEIO":
                return RouteLineLabelType.KEIO_KEIO;
            case "JR_SAKURAJIMA":
                return RouteLineLabelType.JR_SAKURAJIMA;
            case "TOKYO_TOEI_ASAKUSA":
                return RouteLineLabelType.TOKYO_TOEI_ASAKUSA;
            case "TOKYO_METRO_MARUNOUCHI_BRANCH":
                return RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_BRANCH;
            case "TOKYO_METRO_HANZOMON":
                return RouteLineLabelType.TOKYO_METRO_HANZOMON;
            case "NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI":
                return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI;
            case "ODAKYU_ENOSHIMA":
                return RouteLineLabelType.ODAKYU_ENOSHIMA;
            case "ODAKYU_ODAWARA":
                return RouteLineLabelType.ODAKYU_ODAWARA;
            case "TOKYO_TOEI_SAKURATRAM":
                return RouteLineLabelType.TOKYO_TOEI_SAKURATRAM;
            case "TAMA_INTERCITY_MONORAIL":
                return RouteLineLabelType.TAMA_INTERCITY_MONORAIL;
            case "TOKYU_KODOMONOKUNI":
                return RouteLineLabelType.TOKYU_KODOMONOKUNI;
            case "OSAKA_METRO_CHUO":
                return RouteLineLabelType.OSAKA_METRO_CHUO;
            case "JR_BANTAN_HIMEJI":
                return RouteLineLabelType.JR_BANTAN_HIMEJI;
            case "OSAKA_METRO_IMAZATOSUJI":
                return RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI;
            case "JR_NAGASAKI_TOSU":
                return RouteLineLabelType.JR_NAGASAKI_TOSU;
            case "TOKYO_METRO_HIBIYA":
                return RouteLineLabelType.TOKYO_METRO_HIBIYA;
            case "JR_UTSUNOMIYA":
                return RouteLineLabelType.JR_UTSUNOMIYA;
            case "SEIBU_TAMAKO":
                return RouteLineLabelType.SEIBU_TAMAKO;
            case "OSAKA_METRO_YOTSUBASHI":
                return RouteLineLabelType.OSAKA_METRO_YOTSUBASHI;
            case "IWATE_GALAXY_RAILWAY":
                return RouteLineLabelType.IWATE_GALAXY_RAILWAY;
            case "TOKYU_MEGURO":
                return RouteLineLabelType.TOKYU_MEGURO;
            case "TOKYO_TOEI_SHINJUKU":
                return RouteLineLabelType.TOKYO_TOEI_SHINJUKU;
            case "JR_GOTOJI":
                return RouteLineLabelType.JR_GOTOJI;
            case "JR_SAKURAI":
                return RouteLineLabelType.JR_SAKURAI;
            case "JR_HARUDA":
                return RouteLineLabelType.JR_HARUDA;
            case "JR_MUSASHINO":
                return RouteLineLabelType.JR_MUSASHINO;
            case "JR_YOKOHAMA":
                return RouteLineLabelType.JR_YOKOHAMA;
            case "SEIBU_TAMAGAWA":
                return RouteLineLabelType.SEIBU_TAMAGAWA;
            case "JR_KASHII":
                return RouteLineLabelType.JR_KASHII;
            case "NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI":
                return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI;
            case "JR_WAKAMATSU":
                return RouteLineLabelType.JR_WAKAMATSU;
            case "TOKYU_TOYOKO":
                return RouteLineLabelType.TOKYU_TOYOKO;
            case "SEIBU_SHINJUKU":
                return RouteLineLabelType.SEIBU_SHINJUKU;
            case "JR_SHONAN_SHINJUKU":
                return RouteLineLabelType.JR_SHONAN_SHINJUKU;
            case "JR_MINOBU":
                return RouteLineLabelType.JR_MINOBU;
            case "TOKYO_METRO_CHIYODA":
                return RouteLineLabelType.TOKYO_METRO_CHIYODA;
            case "JR_SAIKYO":
                return RouteLineLabelType.JR_SAIKYO;
            case "JR_JOBAN_LOCAL":
                return RouteLineLabelType.JR_JOBAN_LOCAL;
            case "JR_JOBAN_RAPID":
                return RouteLineLabelType.JR_JOBAN_RAPID;
            case "JR_TAKETOYO":
                return RouteLineLabelType.JR_TAKETOYO;
            case "TOKYU_SETAGAYA":
                return RouteLineLabelType.TOKYU_SETAGAYA;
            case "SEIBU_YAMAGUCHI":
                return RouteLineLabelType.SEIBU_YAMAGUCHI;
            case "JR_YAMANOTE":
                return RouteLineLabelType.JR_YAMANOTE;
            case "JR_SANIN_KYOTO":
                return RouteLineLabelType.JR_SANIN_KYOTO;
            case "SAITAMA_RAILWAY_HATOGAYA":
                return RouteLineLabelType.SAITAMA_RAILWAY_HATOGAYA;
            case "JR_YOKOSUKA_SOBU_RAPID":
                return RouteLineLabelType.JR_YOKOSUKA_SOBU_RAPID;
            case "JR_OSAKA_LOOP":
                return RouteLineLabelType.JR_OSAKA_LOOP;
            case "CHOSHI_ELECTRIC_RAILWAY":
                return RouteLineLabelType.CHOSHI_ELECTRIC_RAILWAY;
            case "TOKYO_METRO_YURAKUCHO":
                return RouteLineLabelType.TOKYO_METRO_YURAKUCHO;
            case "OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI":
                return RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI;
            case "TOKYO_TOEI_NIPPORI_TONERI_LINER":
                return RouteLineLabelType.TOKYO_TOEI_NIPPORI_TONERI_LINER;
            // A stored name missing from the cases above makes the whole getAllFlow run throw, not
            // just this row.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }

    // Checks "ARRIVAL" first and then "DEPARTURE"; any other text, including a different case such
    // as "arrival", throws IllegalArgumentException, and a null value throws NullPointerException
    // at the first equals.
    public static DepartureKind toArrivalDeparture(final EvtaTecDaoImpl dao, final String value) {
        if (!value.equals("ARRIVAL")) {
            if (!value.equals("DEPARTURE")) {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
            }
            // Reached only when the value equals "DEPARTURE" exactly.
            return DepartureKind.DEPARTURE;
        }
        return DepartureKind.ARRIVAL;
    }

    // Same two-step check as toArrivalDeparture: "PREVIOUS" returns PREVIOUS, "NEXT" returns NEXT,
    // and anything else throws IllegalArgumentException naming the value.
    public static RouteSearchCondition2 toSlideRouteSearchType(final EvtaTecDaoImpl dao, final String value) {
        if (!value.equals("PREVIOUS")) {
            if (!value.equals("NEXT")) {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
            }
            // Reached only when the value is not "PREVIOUS" and equals "NEXT" exactly.
            return RouteSearchCondition2.NEXT;
        }
        return RouteSearchCondition2.PREVIOUS;
    }
}
