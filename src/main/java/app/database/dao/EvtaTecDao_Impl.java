/*
 * Stores and reads rows of the transfer_alarm_setting table, one row per TimeEvtaTecSettingEntity
 * with fourteen columns. Writes go through an insert-or-replace adapter, a deletion adapter and
 * two reusable delete statements, and each write runs in its own transaction on Room's coroutine
 * executor. Reads run a query, then rebuild each cursor row into an entity column by column
 * through the same converter instances the insert used. Enum columns hold the constant name,
 * written and read by private switch converters. Static pass-through helpers expose the
 * text-to-enum direction to other readers. The Flow queries run again each time Room reports a
 * change to the table.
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

import app.database.entity.TimeEvtaTecSettingEntity;
import app.route.defaults.RouteSearchCondition2;
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;
import converters.LocalDateTimeConverters;
import converters.RouteSearchRequestConverters;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import transfer.alarm.DepartureKind;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of EvtaTecSettingDao over the table transfer_alarm_setting.
 * Methods returning Object with a trailing Continuation are Kotlin suspend functions seen from
 * Java; the Flow methods do not suspend and query only while collected.
 */
public final class EvtaTecDao_Impl implements EvtaTecSettingDao {
    /**
     * Shared by every method. The write callables open and end transactions on it, the adapters
     * and statements compile against it, and each query runs through it.
     */
    public final RoomDatabase database;
    /**
     * Holds the insert-or-replace adapter built in the constructor. Its bind step fills the
     * fourteen placeholders in the order of the column list, so the adapter and the three row
     * readers must agree on that order.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Applied only by deleteSetting, inside that method's own transaction. The rows it removes
     * depend on the statement this adapter binds for the given entity.
     */
    public final EvtaTecSettingDeleteAdapter __deletionAdapterOfTimeEvtaTecSettingEntity;
    /**
     * Reusable compiled statement for deleteAll. It is taken with acquire and handed back with
     * release on every call, and no arguments are bound to it here.
     */
    public final DeleteAllEvtaTecSettingsStatement deleteAllQuery;
    /**
     * Reusable compiled statement for deleteBefore. That method binds a single argument, the
     * converted time, at index 1 before running it.
     */
    public final DeleteEvtaTecSettingsBeforeStatement deleteBeforeQuery;
    public final RouteSearchRequestConverters __routeSearchRequestConverters = RouteSearchRequestConverters.INSTANCE;
    /**
     * Converter singleton used for both stored times, baseTime and settingTime, on write and read,
     * and for the time argument of deleteBefore and observeAfter. Because the queries bind the
     * same text form the insert stored, their comparisons are made between strings produced by one
     * converter.
     */
    public final LocalDateTimeConverters dateTimeConverter = LocalDateTimeConverters.INSTANCE;
    /**
     * Builds the insert adapter, the deletion adapter and the statements once, against the given
     * database, so the DAO methods only acquire or use them on each call instead of compiling SQL
     * again.
     */
    public EvtaTecDao_Impl(@NonNull final RoomDatabase database) {
        this.database = database;
        // The anonymous adapter reads this instance's converter fields inside bind. Field
        // initialisers run before the constructor body, so both converters are already set when
        // the adapter is created and when it first binds.
        this.insertionAdapter = new EntityInsertionAdapter<app.database.entity.TimeEvtaTecSettingEntity>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // With OR REPLACE, a row that breaks a primary-key or unique constraint of the
                // table displaces the stored row instead of failing, so inserting an equal-keyed
                // entity again overwrites it. The column order here fixes placeholder indexes 1 to
                // 14, which bind must follow exactly.
                return "INSERT OR REPLACE INTO `transfer_alarm_setting` (`routeSearchRequest`,`routeIndex`,`poiName`,`mobilityType`,`lineLabelType`,`lineColor`,`transportName`,`basis`,`baseTime`,`duration`,`slideRouteSearchType`,`slideRouteSearchConditionStr`,`settingTime`,`alarmKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 14 in column-list order. Nullable fields bind SQL NULL, enum
            // fields bind their constant name, and the two times bind the converter's text or
            // NULL. For example, an entity with a null poiName and mobilityType BUS binds NULL at
            // index 3 and the text BUS at index 4.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    final app.database.entity.TimeEvtaTecSettingEntity value) {
                // Column 1 stores the route search request as the converter's text form. The
                // readers turn it back with stringToRouteSearchRequest on the same converter
                // instance.
                final String _tmp =
                        __routeSearchRequestConverters.routeSearchRequestToString(value.getRouteSearchRequest());
                stmt.bindString(1, _tmp);
                // routeIndex is a primitive int, widened to long for bindLong. The readers fetch
                // it back with getInt.
                stmt.bindLong(2, value.getRouteIndex());
                if (value.getPoiName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPoiName());
                }
                if (value.getMobilityType() == null) {
                    stmt.bindNull(4);
                } else {
                    // Enum columns store the constant's name. If a constant is renamed, rows
                    // already stored under the old name throw IllegalArgumentException when read.
                    final String _tmp_1 = __MobilityType_enumToString(value.getMobilityType());
                    stmt.bindString(4, _tmp_1);
                }
                if (value.getLineLabelType() == null) {
                    stmt.bindNull(5);
                } else {
                    final String _tmp_2 = __RouteLineLabelType_enumToString(value.getLineLabelType());
                    stmt.bindString(5, _tmp_2);
                }
                if (value.getLineColor() == null) {
                    stmt.bindNull(6);
                } else {
                    // lineColor is an Integer, unboxed to long for binding. The readers use
                    // getInt, so stored colours round-trip within int range, and the null check
                    // above keeps a missing colour distinct from 0.
                    stmt.bindLong(6, value.getLineColor());
                }
                if (value.getTransportName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTransportName());
                }
                // basis has no null branch, so a null basis would throw NullPointerException in
                // the converter's switch. Every entity inserted here therefore carries a basis,
                // and the readers also read this column without an isNull test.
                final String _tmp_3 = __DepartureKind_enumToString(value.getBasis());
                stmt.bindString(8, _tmp_3);
                // The converter's result decides the binding here, not the entity field. Whenever
                // it returns null, index 9 is bound as SQL NULL.
                final String _tmp_4 = dateTimeConverter.localDateTimeToString(value.getBaseTime());
                if (_tmp_4 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_4);
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(10);
                } else {
                    // duration is a Long, unboxed for binding. The readers restore it with
                    // getLong, so any long value survives the round trip.
                    stmt.bindLong(10, value.getDuration());
                }
                if (value.getSlideRouteSearchType() == null) {
                    stmt.bindNull(11);
                } else {
                    // Stores PREVIOUS or NEXT, the only two names its converter handles. A null
                    // type is written as SQL NULL by the branch above instead.
                    final String _tmp_5 = __RouteSearchCondition2_enumToString(value.getSlideRouteSearchType());
                    stmt.bindString(11, _tmp_5);
                }
                if (value.getSlideRouteSearchConditionStr() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSlideRouteSearchConditionStr());
                }
                // settingTime uses the same converter as the time argument of observeAfter and
                // deleteBefore. That shared converter is what lets those statements compare their
                // argument against this column.
                final String _tmp_6 = dateTimeConverter.localDateTimeToString(value.getSettingTime());
                if (_tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_6);
                }
                // alarmKey is the column getByAlarmKey filters on with equality. A row stored with
                // a NULL key cannot be found that way, because NULL never compares equal in SQL.
                if (value.getAlarmKey() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAlarmKey());
                }
            }
        };
        this.__deletionAdapterOfTimeEvtaTecSettingEntity = new EvtaTecSettingDeleteAdapter(database);
        new DeleteEvtaTecSettingStatement(database);
        this.deleteAllQuery = new DeleteAllEvtaTecSettingsStatement(database);
        this.deleteBeforeQuery = new DeleteEvtaTecSettingsBeforeStatement(database);
    }

    /**
     * A suspend function seen from Java. CoroutinesRoom.execute with inTransaction true runs the
     * callable on Room's transaction executor, then resumes the continuation with Unit or with the
     * exception the callable threw.
     */
    @Override
    public Object insertSetting(final TimeEvtaTecSettingEntity setting,
            final Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction makes the insert atomic. setTransactionSuccessful has
                // to run after the insert and before endTransaction, or endTransaction rolls the
                // write back.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(setting);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction in finally runs on both success and failure. If insert threw,
                    // the success mark was never set, so the change is rolled back and the
                    // exception then reaches the caller through the continuation.
                    database.endTransaction();
                }
            }
        }, p1);
    }

    /**
     * Removes the row or rows that match the given entity through the deletion adapter, in a
     * transaction of its own, and resumes with Unit. If the entity is not stored, no rows are
     * affected and the call still completes normally.
     */
    @Override
    public Object deleteSetting(final TimeEvtaTecSettingEntity setting,
            final Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Runs between beginTransaction and setTransactionSuccessful, like the insert
                    // above. If the adapter throws, the success mark is skipped and endTransaction
                    // rolls back.
                    __deletionAdapterOfTimeEvtaTecSettingEntity.handle(setting);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, p1);
    }

    /**
     * Runs the deleteAll statement once inside a transaction and resumes with Unit, whether it
     * removed any rows or none.
     */
    @Override
    public Object deleteAll(final Continuation<? super Unit> p0) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared compiled statement, so each acquire needs the
                // matching release in finally. The statement is taken before the transaction opens
                // and handed back only after endTransaction.
                final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
                database.beginTransaction();
                try {
                    // The row count returned by executeUpdateDelete is dropped. Callers get Unit
                    // no matter how many rows were removed, zero included.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllQuery.release(_stmt);
                }
            }
        }, p0);
    }

    /**
     * Converts the time, binds it at index 1 of the acquired statement, then runs the statement in
     * a transaction and resumes with Unit.
     */
    @Override
    public Object deleteBefore(final LocalDateTime time, final Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteBeforeQuery.acquire();
                int _argIndex = 1;
                // Converted with the same converter that wrote settingTime and baseTime, so the
                // statement compares text produced the same way. When the converter returns null,
                // SQL NULL is bound instead.
                final String _tmp = dateTimeConverter.localDateTimeToString(time);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _tmp);
                }
                database.beginTransaction();
                try {
                    // Runs under the transaction opened just above. The binding at index 1 was
                    // made before beginTransaction, so the statement runs with this call's time.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Release comes after endTransaction, so the statement is handed back only
                    // once this call's use is finished. The next deleteBefore call binds index 1
                    // again with its own time.
                    deleteBeforeQuery.release(_stmt);
                }
            }
        }, p1);
    }

    /**
     * Reads every row of the table without a wrapping transaction and resumes with a list in
     * cursor order. An empty table gives an empty list, not null.
     */
    @Override
    public Object getAll(final Continuation<? super List<TimeEvtaTecSettingEntity>> p0) {
        final String _sql = "select * from transfer_alarm_setting";
        // acquire takes a pooled query object sized for zero arguments. The release in finalize
        // below returns it to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cancellation signal is handed to CoroutinesRoom.execute so that cancelling the
        // calling coroutine can abort the read instead of letting it run to the end.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TimeEvtaTecSettingEntity>>() {
            @Override
            public List<TimeEvtaTecSettingEntity> call() throws Exception {
                // The cursor is opened inside call(), so the query runs on the executor Room
                // chooses rather than on the caller's thread.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query rather than assumed,
                    // so the mapping does not depend on the table's column order. A missing column
                    // throws IllegalArgumentException before any row is read.
                    final int _cursorIndexOfRouteSearchRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "routeSearchRequest");
                    final int _cursorIndexOfRouteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "routeIndex");
                    final int _cursorIndexOfPoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "poiName");
                    final int _cursorIndexOfMobilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilityType");
                    final int _cursorIndexOfLineLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineLabelType");
                    final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
                    final int _cursorIndexOfTransportName = CursorUtil.getColumnIndexOrThrow(_cursor, "transportName");
                    final int _cursorIndexOfBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "basis");
                    final int _cursorIndexOfBaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTime");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfSlideRouteSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchType");
                    final int _cursorIndexOfSlideRouteSearchConditionStr = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchConditionStr");
                    final int _cursorIndexOfSettingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "settingTime");
                    final int _cursorIndexOfAlarmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmKey");
                    // The list is presized to the cursor's row count. For example, three stored
                    // rows give an ArrayList of capacity 3 and three passes through the loop
                    // below.
                    final List<TimeEvtaTecSettingEntity> _result = new ArrayList<TimeEvtaTecSettingEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TimeEvtaTecSettingEntity _item;
                        final String _tmp;
                        // Each nullable column is tested with isNull before it is read, so a
                        // stored NULL becomes a null field rather than a value that a getter might
                        // produce for NULL.
                        if (_cursor.isNull(_cursorIndexOfRouteSearchRequest)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRouteSearchRequest);
                        }
                        // The request text, possibly null, goes back through the same converter
                        // instance that bind used for column 1, so the two directions stay paired.
                        final RouteSearchRequest _tmp_1 = __routeSearchRequestConverters.stringToRouteSearchRequest(_tmp);
                        final int _tmpRouteIndex;
                        // routeIndex maps to a primitive int, so it is read directly with no null
                        // branch.
                        _tmpRouteIndex = _cursor.getInt(_cursorIndexOfRouteIndex);
                        final String _tmpPoiName;
                        if (_cursor.isNull(_cursorIndexOfPoiName)) {
                            _tmpPoiName = null;
                        } else {
                            _tmpPoiName = _cursor.getString(_cursorIndexOfPoiName);
                        }
                        final MobilityType _tmpMobilityType;
                        if (_cursor.isNull(_cursorIndexOfMobilityType)) {
                            _tmpMobilityType = null;
                        } else {
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfMobilityType);
                            // An enum column is converted only after its isNull test passes. Any
                            // text without a matching case throws IllegalArgumentException, which
                            // ends the whole read rather than skipping just this row.
                            _tmpMobilityType = __MobilityType_stringToEnum(_tmp_2);
                        }
                        final RouteLineLabelType _tmpLineLabelType;
                        if (_cursor.isNull(_cursorIndexOfLineLabelType)) {
                            _tmpLineLabelType = null;
                        } else {
                            final String _tmp_3;
                            _tmp_3 = _cursor.getString(_cursorIndexOfLineLabelType);
                            _tmpLineLabelType = __RouteLineLabelType_stringToEnum(_tmp_3);
                        }
                        final Integer _tmpLineColor;
                        if (_cursor.isNull(_cursorIndexOfLineColor)) {
                            _tmpLineColor = null;
                        } else {
                            // The boxed Integer keeps a NULL colour separate from a stored colour
                            // value of 0.
                            _tmpLineColor = _cursor.getInt(_cursorIndexOfLineColor);
                        }
                        final String _tmpTransportName;
                        if (_cursor.isNull(_cursorIndexOfTransportName)) {
                            _tmpTransportName = null;
                        } else {
                            _tmpTransportName = _cursor.getString(_cursorIndexOfTransportName);
                        }
                        final DepartureKind _tmpBasis;
                        final String _tmp_4;
                        // basis is read with no isNull test, matching the insert, which always
                        // binds a name for it. The stored text has to be DEPARTURE or ARRIVAL, or
                        // the converter throws.
                        _tmp_4 = _cursor.getString(_cursorIndexOfBasis);
                        _tmpBasis = __DepartureKind_stringToEnum(_tmp_4);
                        final LocalDateTime _tmpBaseTime;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfBaseTime)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfBaseTime);
                        }
                        // The time text, or null, is handed to the converter. How null and the
                        // stored format map back to a LocalDateTime is up to the converter.
                        _tmpBaseTime = dateTimeConverter.stringToLocalDateTime(_tmp_5);
                        final Long _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            // getLong matches the long binding of the insert, so the full range of
                            // duration values reads back unchanged.
                            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        }
                        final RouteSearchCondition2 _tmpSlideRouteSearchType;
                        if (_cursor.isNull(_cursorIndexOfSlideRouteSearchType)) {
                            _tmpSlideRouteSearchType = null;
                        } else {
                            final String _tmp_6;
                            _tmp_6 = _cursor.getString(_cursorIndexOfSlideRouteSearchType);
                            _tmpSlideRouteSearchType = __RouteSearchCondition2_stringToEnum(_tmp_6);
                        }
                        final String _tmpSlideRouteSearchConditionStr;
                        if (_cursor.isNull(_cursorIndexOfSlideRouteSearchConditionStr)) {
                            _tmpSlideRouteSearchConditionStr = null;
                        } else {
                            _tmpSlideRouteSearchConditionStr = _cursor.getString(_cursorIndexOfSlideRouteSearchConditionStr);
                        }
                        final LocalDateTime _tmpSettingTime;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSettingTime)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSettingTime);
                        }
                        _tmpSettingTime = dateTimeConverter.stringToLocalDateTime(_tmp_7);
                        final String _tmpAlarmKey;
                        if (_cursor.isNull(_cursorIndexOfAlarmKey)) {
                            _tmpAlarmKey = null;
                        } else {
                            _tmpAlarmKey = _cursor.getString(_cursorIndexOfAlarmKey);
                        }
                        // The constructor arguments follow columns 1 to 14 in the insert's order.
                        // Adding or moving a column means changing bind, all three readers and
                        // this call together.
                        _item = new TimeEvtaTecSettingEntity(_tmp_1,_tmpRouteIndex,_tmpPoiName,_tmpMobilityType,_tmpLineLabelType,_tmpLineColor,_tmpTransportName,_tmpBasis,_tmpBaseTime,_tmpDuration,_tmpSlideRouteSearchType,_tmpSlideRouteSearchConditionStr,_tmpSettingTime,_tmpAlarmKey);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when a converter throws partway
                    // through a row.
                    _cursor.close();
                }
            }

            // The pooled query object is returned to Room only when this callable is finalized.
            // Its release is therefore tied to the callable's lifetime, not to the end of call().
            @Override
            protected void finalize() {
                _statement.release();
            }
        }, p0);
    }

    /**
     * Looks up one setting by alarmKey and resumes with it, or with null when no row matches. If
     * several rows share the key, only the cursor's first row is used, and without ORDER BY SQL
     * does not define which row that is.
     */
    @Override
    public Object getByAlarmKey(final String key,
            final Continuation<? super TimeEvtaTecSettingEntity> p1) {
        final String _sql = "select * from transfer_alarm_setting where alarmKey = ?";
        // The query object is sized for one argument, and that argument is bound here on the
        // calling thread before the read is scheduled.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds SQL NULL. Since alarmKey = NULL is never true in SQL, a null key always
        // resumes with null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TimeEvtaTecSettingEntity>() {
            @Override
            public TimeEvtaTecSettingEntity call() throws Exception {
                // Runs on the executor Room chooses, using the query whose argument was bound
                // above.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The same name-based column lookup as getAll. A missing column throws before
                    // the first row is read.
                    final int _cursorIndexOfRouteSearchRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "routeSearchRequest");
                    final int _cursorIndexOfRouteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "routeIndex");
                    final int _cursorIndexOfPoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "poiName");
                    final int _cursorIndexOfMobilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilityType");
                    final int _cursorIndexOfLineLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineLabelType");
                    final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
                    final int _cursorIndexOfTransportName = CursorUtil.getColumnIndexOrThrow(_cursor, "transportName");
                    final int _cursorIndexOfBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "basis");
                    final int _cursorIndexOfBaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTime");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfSlideRouteSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchType");
                    final int _cursorIndexOfSlideRouteSearchConditionStr = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchConditionStr");
                    final int _cursorIndexOfSettingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "settingTime");
                    final int _cursorIndexOfAlarmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmKey");
                    final TimeEvtaTecSettingEntity _result;
                    // moveToFirst returns false on an empty cursor, which selects the null result
                    // below. Otherwise only the first row is converted.
                    if(_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfRouteSearchRequest)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfRouteSearchRequest);
                        }
                        final RouteSearchRequest _tmp_1 = __routeSearchRequestConverters.stringToRouteSearchRequest(_tmp);
                        final int _tmpRouteIndex;
                        _tmpRouteIndex = _cursor.getInt(_cursorIndexOfRouteIndex);
                        final String _tmpPoiName;
                        if (_cursor.isNull(_cursorIndexOfPoiName)) {
                            _tmpPoiName = null;
                        } else {
                            _tmpPoiName = _cursor.getString(_cursorIndexOfPoiName);
                        }
                        final MobilityType _tmpMobilityType;
                        if (_cursor.isNull(_cursorIndexOfMobilityType)) {
                            _tmpMobilityType = null;
                        } else {
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfMobilityType);
                            _tmpMobilityType = __MobilityType_stringToEnum(_tmp_2);
                        }
                        final RouteLineLabelType _tmpLineLabelType;
                        if (_cursor.isNull(_cursorIndexOfLineLabelType)) {
                            _tmpLineLabelType = null;
                        } else {
                            final String _tmp_3;
                            _tmp_3 = _cursor.getString(_cursorIndexOfLineLabelType);
                            _tmpLineLabelType = __RouteLineLabelType_stringToEnum(_tmp_3);
                        }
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
                        // basis again has no null branch, as in getAll. Text other than DEPARTURE
                        // or ARRIVAL throws IllegalArgumentException and fails the lookup.
                        final DepartureKind _tmpBasis;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfBasis);
                        _tmpBasis = __DepartureKind_stringToEnum(_tmp_4);
                        final LocalDateTime _tmpBaseTime;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfBaseTime)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfBaseTime);
                        }
                        _tmpBaseTime = dateTimeConverter.stringToLocalDateTime(_tmp_5);
                        final Long _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        }
                        final RouteSearchCondition2 _tmpSlideRouteSearchType;
                        if (_cursor.isNull(_cursorIndexOfSlideRouteSearchType)) {
                            _tmpSlideRouteSearchType = null;
                        } else {
                            final String _tmp_6;
                            _tmp_6 = _cursor.getString(_cursorIndexOfSlideRouteSearchType);
                            _tmpSlideRouteSearchType = __RouteSearchCondition2_stringToEnum(_tmp_6);
                        }
                        final String _tmpSlideRouteSearchConditionStr;
                        if (_cursor.isNull(_cursorIndexOfSlideRouteSearchConditionStr)) {
                            _tmpSlideRouteSearchConditionStr = null;
                        } else {
                            _tmpSlideRouteSearchConditionStr = _cursor.getString(_cursorIndexOfSlideRouteSearchConditionStr);
                        }
                        final LocalDateTime _tmpSettingTime;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSettingTime)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfSettingTime);
                        }
                        _tmpSettingTime = dateTimeConverter.stringToLocalDateTime(_tmp_7);
                        final String _tmpAlarmKey;
                        if (_cursor.isNull(_cursorIndexOfAlarmKey)) {
                            _tmpAlarmKey = null;
                        } else {
                            _tmpAlarmKey = _cursor.getString(_cursorIndexOfAlarmKey);
                        }
                        // Same argument order as the constructor call in getAll. All readers have
                        // to change in step with the insert's column list.
                        _result = new TimeEvtaTecSettingEntity(_tmp_1,_tmpRouteIndex,_tmpPoiName,_tmpMobilityType,_tmpLineLabelType,_tmpLineColor,_tmpTransportName,_tmpBasis,_tmpBaseTime,_tmpDuration,_tmpSlideRouteSearchType,_tmpSlideRouteSearchConditionStr,_tmpSettingTime,_tmpAlarmKey);
                    } else {
                        _result = null;
                    }
                    return _result;
                }
                finally {
                // Closing in finally runs on both paths, whether a row was found or not, and also
                // when a converter throws.
                _cursor.close();
            }
            }

            // Returns the one-argument query object to Room's pool once this callable is
            // finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }, p1);
    }

    /**
     * Returns a cold Flow. Nothing runs until it is collected; then the query runs once, and runs
     * again each time Room reports a change to transfer_alarm_setting, emitting a fresh list each
     * time.
     */
    @Override
    public Flow<List<TimeEvtaTecSettingEntity>> observeAfter(final LocalDateTime time) {
        // The comparison is strict, so a setting stored with exactly the given time is left out.
        // The comparison runs on the converter's text form, so it follows time order only as far
        // as that text sorts the same way the times do.
        final String _sql = "select * from transfer_alarm_setting where settingTime > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is converted and bound once, when the Flow is created. Every later re-run
        // filters against this same time, not against the time of the re-run.
        final String _tmp = dateTimeConverter.localDateTimeToString(time);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        // Room's invalidation tracker watches the tables named in this array. Any write to
        // transfer_alarm_setting, including the inserts and deletes in this class, causes the
        // query to run again and emit.
        return CoroutinesRoom.createFlow(database, false, new String[] {"transfer_alarm_setting"}, new Callable<List<TimeEvtaTecSettingEntity>>() {
            @Override
            public List<TimeEvtaTecSettingEntity> call() throws Exception {
                // Each emission opens a new cursor on the same bound query object.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRouteSearchRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "routeSearchRequest");
                    final int _cursorIndexOfRouteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "routeIndex");
                    final int _cursorIndexOfPoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "poiName");
                    final int _cursorIndexOfMobilityType = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilityType");
                    final int _cursorIndexOfLineLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineLabelType");
                    final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
                    final int _cursorIndexOfTransportName = CursorUtil.getColumnIndexOrThrow(_cursor, "transportName");
                    final int _cursorIndexOfBasis = CursorUtil.getColumnIndexOrThrow(_cursor, "basis");
                    final int _cursorIndexOfBaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "baseTime");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfSlideRouteSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchType");
                    final int _cursorIndexOfSlideRouteSearchConditionStr = CursorUtil.getColumnIndexOrThrow(_cursor, "slideRouteSearchConditionStr");
                    final int _cursorIndexOfSettingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "settingTime");
                    final int _cursorIndexOfAlarmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmKey");
                    // Presized like getAll. An emission with no matching rows is an empty list,
                    // not null.
                    final List<TimeEvtaTecSettingEntity> _result = new ArrayList<TimeEvtaTecSettingEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TimeEvtaTecSettingEntity _item;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRouteSearchRequest)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRouteSearchRequest);
                        }
                        final RouteSearchRequest _tmp_2 = __routeSearchRequestConverters.stringToRouteSearchRequest(_tmp_1);
                        final int _tmpRouteIndex;
                        _tmpRouteIndex = _cursor.getInt(_cursorIndexOfRouteIndex);
                        final String _tmpPoiName;
                        if (_cursor.isNull(_cursorIndexOfPoiName)) {
                            _tmpPoiName = null;
                        } else {
                            _tmpPoiName = _cursor.getString(_cursorIndexOfPoiName);
                        }
                        final MobilityType _tmpMobilityType;
                        if (_cursor.isNull(_cursorIndexOfMobilityType)) {
                            _tmpMobilityType = null;
                        } else {
                            final String _tmp_3;
                            _tmp_3 = _cursor.getString(_cursorIndexOfMobilityType);
                            _tmpMobilityType = __MobilityType_stringToEnum(_tmp_3);
                        }
                        final RouteLineLabelType _tmpLineLabelType;
                        if (_cursor.isNull(_cursorIndexOfLineLabelType)) {
                            _tmpLineLabelType = null;
                        } else {
                            final String _tmp_4;
                            _tmp_4 = _cursor.getString(_cursorIndexOfLineLabelType);
                            _tmpLineLabelType = __RouteLineLabelType_stringToEnum(_tmp_4);
                        }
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
                        // basis is read without an isNull test here as well. An unknown name
                        // throws, which ends the Flow with that exception.
                        final DepartureKind _tmpBasis;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfBasis);
                        _tmpBasis = __DepartureKind_stringToEnum(_tmp_5);
                        final LocalDateTime _tmpBaseTime;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfBaseTime)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfBaseTime);
                        }
                        _tmpBaseTime = dateTimeConverter.stringToLocalDateTime(_tmp_6);
                        final Long _tmpDuration;
                    if (_cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                    }
                    final RouteSearchCondition2 _tmpSlideRouteSearchType;
                    if (_cursor.isNull(_cursorIndexOfSlideRouteSearchType)) {
                        _tmpSlideRouteSearchType = null;
                    } else {
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfSlideRouteSearchType);
                        _tmpSlideRouteSearchType = __RouteSearchCondition2_stringToEnum(_tmp_7);
                    }
                    final String _tmpSlideRouteSearchConditionStr;
                    if (_cursor.isNull(_cursorIndexOfSlideRouteSearchConditionStr)) {
                        _tmpSlideRouteSearchConditionStr = null;
                    } else {
                        _tmpSlideRouteSearchConditionStr = _cursor.getString(_cursorIndexOfSlideRouteSearchConditionStr);
                    }
                    final LocalDateTime _tmpSettingTime;
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfSettingTime)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfSettingTime);
                    }
                    _tmpSettingTime = dateTimeConverter.stringToLocalDateTime(_tmp_8);
                    final String _tmpAlarmKey;
                    if (_cursor.isNull(_cursorIndexOfAlarmKey)) {
                        _tmpAlarmKey = null;
                    } else {
                        _tmpAlarmKey = _cursor.getString(_cursorIndexOfAlarmKey);
                    }
                    // Built with the same argument order as the other two readers.
                    _item = new TimeEvtaTecSettingEntity(_tmp_2,_tmpRouteIndex,_tmpPoiName,_tmpMobilityType,_tmpLineLabelType,_tmpLineColor,_tmpTransportName,_tmpBasis,_tmpBaseTime,_tmpDuration,_tmpSlideRouteSearchType,_tmpSlideRouteSearchConditionStr,_tmpSettingTime,_tmpAlarmKey);
                    _result.add(_item);
                }
                return _result;
            }
                finally {
                // The cursor is closed after each emission, so no cursor stays open between
                // re-runs.
                _cursor.close();
            }
            }

            // The Flow may run the query many times, so the pooled query object is kept until the
            // callable itself is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits whether the table holds at least one row, and emits again after each change to the
     * table. For example, an empty table emits false, and an insert later leads to a new emission
     * of true.
     */
    @Override
    public Flow<Boolean> observeExists() {
        // EXISTS yields one row with a single column that holds 1 when the subquery has any row
        // and 0 otherwise.
        final String _sql = "select exists (select * from transfer_alarm_setting)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(database, false, new String[] {"transfer_alarm_setting"}, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Boolean _result;
                    // Column 0 is the only column of that single row.
                    if(_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            // Any non-zero integer maps to true, so 1 gives true and 0 gives
                            // false.
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                }
                finally {
                _cursor.close();
            }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes each MobilityType as its constant name. The eight cases here must match the eight in
     * __MobilityType_stringToEnum, or a value written could not be read back.
     */
    private String __MobilityType_enumToString(@NonNull final MobilityType _value) {
        // Switching on a null enum throws NullPointerException, so bind checks for null before
        // calling this.
        switch (_value) {
            case WALK: return "WALK";
            case CAR: return "CAR";
            case FERRY: return "FERRY";
            case BICYCLE: return "BICYCLE";
            case BUS: return "BUS";
            case TRAIN: return "TRAIN";
            case SUPER_EXPRESS_TRAIN: return "SUPER_EXPRESS_TRAIN";
            case AIRPLANE: return "AIRPLANE";
            // Reached only by a constant that has no case here. A constant added to the enum needs
            // a case in this method and in the reverse one.
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Maps each line label constant to a string identical to its own name, with NONE among them.
     * This text is what column 5 stores and what __RouteLineLabelType_stringToEnum accepts on
     * read.
     */
    private String __RouteLineLabelType_enumToString(
            @NonNull final RouteLineLabelType _value) {
        switch (_value) {
            case JR_KANSAI_NAMBA: return "JR_KANSAI_NAMBA";
            case JR_KANSAI_TSUGE: return "JR_KANSAI_TSUGE";
            case KEISEI_ELECTRIC_RAILWAY: return "KEISEI_ELECTRIC_RAILWAY";
            case JR_NIPPO_KOKURA: return "JR_NIPPO_KOKURA";
            case KEIKYU: return "KEIKYU";
            case SEIBU_IKEBUKURO: return "SEIBU_IKEBUKURO";
            case TOKYO_METRO_NAMBOKU: return "TOKYO_METRO_NAMBOKU";
            case SHIBAYAMA_RAILWAY: return "SHIBAYAMA_RAILWAY";
            case JR_WAKAYAMA: return "JR_WAKAYAMA";
            case TOKYO_METRO_TOZAI_LINE: return "TOKYO_METRO_TOZAI_LINE";
            case TOKYU_IKEGAMI: return "TOKYU_IKEGAMI";
            case JR_TOKAIDO_SANYO_OSAKA: return "JR_TOKAIDO_SANYO_OSAKA";
            case NAGOYA_MUNICIPAL_SUBWAY_MEIJO: return "NAGOYA_MUNICIPAL_SUBWAY_MEIJO";
            case NAGOYA_MUNICIPAL_SUBWAY_MEIKO: return "NAGOYA_MUNICIPAL_SUBWAY_MEIKO";
            case OSAKA_METRO_SENNICHIMAE: return "OSAKA_METRO_SENNICHIMAE";
            case JR_TSURUMI: return "JR_TSURUMI";
            case JR_CHIKUHI_KARATSU: return "JR_CHIKUHI_KARATSU";
            case ECHIGO_TOKIMEKI_RAILWAY: return "ECHIGO_TOKIMEKI_RAILWAY";
            case OSAKA_METRO_SAKAISUJI: return "OSAKA_METRO_SAKAISUJI";
            case JR_SOBU_LOCAL: return "JR_SOBU_LOCAL";
            case SAITAMA_NEW_URBAN_TRANSIT: return "SAITAMA_NEW_URBAN_TRANSIT";
            case ENOSHIMA_ELECTRIC_RAILWAY: return "ENOSHIMA_ELECTRIC_RAILWAY";
            case JR_HANWA: return "JR_HANWA";
            case JR_KEIYO: return "JR_KEIYO";
            case JR_KOSEI: return "JR_KOSEI";
            case JR_NAMBU: return "JR_NAMBU";
            case JR_TAITA: return "JR_TAITA";
            case JR_TOZAI: return "JR_TOZAI";
            case JR_KANSAI_NAGOYA: return "JR_KANSAI_NAGOYA";
            case TSUKUBA_EXPRESS: return "TSUKUBA_EXPRESS";
            case JR_FUKUCHIYAMA: return "JR_FUKUCHIYAMA";
            case JR_KAGOSHIMA_KOKURA: return "JR_KAGOSHIMA_KOKURA";
            case JR_KAGOSHIMA_KURUME: return "JR_KAGOSHIMA_KURUME";
            case JR_KISEI_WAKAYAMA: return "JR_KISEI_WAKAYAMA";
            case JR_HITAHIKOSAN_KOKURA: return "JR_HITAHIKOSAN_KOKURA";
            case YOKOHAMA_MUNICIPAL_SUBWAY_GREEN: return "YOKOHAMA_MUNICIPAL_SUBWAY_GREEN";
            case NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA: return "NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA";
            case JR_CHUO_NAGOYA: return "JR_CHUO_NAGOYA";
            case TOYO_RAPID_YACHIYO: return "TOYO_RAPID_YACHIYO";
            case SEIBU_KOKUBUNJI: return "SEIBU_KOKUBUNJI";
            case CHIBA_URBAN_MONORAIL: return "CHIBA_URBAN_MONORAIL";
            case OSAKA_METRO_NEW_TRAM: return "OSAKA_METRO_NEW_TRAM";
            case TOKYO_METRO_MARUNOUCHI_MAIN: return "TOKYO_METRO_MARUNOUCHI_MAIN";
            case KEIO_INOKASHIRA: return "KEIO_INOKASHIRA";
            case JR_KAKOGAWA: return "JR_KAKOGAWA";
            case SOTETSU: return "SOTETSU";
            case JR_CHUO_KOFU: return "JR_CHUO_KOFU";
            case HOKUSO_RAILWAY: return "HOKUSO_RAILWAY";
            case NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA: return "NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA";
            case HAKONE_TOZAN_RAILRAY: return "HAKONE_TOZAN_RAILRAY";
            case YOKOHAMA_MUNICIPAL_SUBWAY_BLUE: return "YOKOHAMA_MUNICIPAL_SUBWAY_BLUE";
            case JR_CHUO_TOKYO: return "JR_CHUO_TOKYO";
            case TOKYO_METRO_FUKUTOSHIN: return "TOKYO_METRO_FUKUTOSHIN";
            case TOKYU_OIMACHI: return "TOKYU_OIMACHI";
            case JR_FUKUHOKU_YUTAKA: return "JR_FUKUHOKU_YUTAKA";
            case TOKYO_TOEI_MITA: return "TOKYO_TOEI_MITA";
            case TOKYO_TOEI_OEDO: return "TOKYO_TOEI_OEDO";
            case TOBU_URBAN_PARK: return "TOBU_URBAN_PARK";
            case JR_OSAKA_HIGASHI: return "JR_OSAKA_HIGASHI";
            case JR_IIDA: return "JR_IIDA";
            case JR_NARA: return "JR_NARA";
            case OSAKA_METRO_TANIMACHI: return "OSAKA_METRO_TANIMACHI";
            case JR_GOTEMBA: return "JR_GOTEMBA";
            case TOBU_ISESAKI: return "TOBU_ISESAKI";
            case RINKAI_TOKYOTELEPORT: return "RINKAI_TOKYOTELEPORT";
            case ODAKYU_TAMA: return "ODAKYU_TAMA";
            case YURIKAMOME_ODAIBA: return "YURIKAMOME_ODAIBA";
            case TOBU_NIKKO: return "TOBU_NIKKO";
            case MINATO_MIRAI: return "MINATO_MIRAI";
            case TOKYO_METRO_GINZA: return "TOKYO_METRO_GINZA";
            case TOKYU_TAMAGAWA: return "TOKYU_TAMAGAWA";
            case JR_KISHIN_HIMEJI: return "JR_KISHIN_HIMEJI";
            case TOBU_TOJO: return "TOBU_TOJO";
            case JR_TOKAIDO_TOKYO: return "JR_TOKAIDO_TOKYO";
            case TOKYU_DENENTOSHI: return "TOKYU_DENENTOSHI";
            case TOBU_SKY_TREE: return "TOBU_SKY_TREE";
            case JR_TAKAYAMA_GIFU: return "JR_TAKAYAMA_GIFU";
            case JR_TOKAIDO_NAGOYA: return "JR_TOKAIDO_NAGOYA";
            case OSAKA_METRO_MIDOSUJI: return "OSAKA_METRO_MIDOSUJI";
            // NONE is stored as the text NONE. That is separate from SQL NULL, which bind writes
            // when the label type field itself is null.
            case NONE: return "NONE";
            case JR_MAIZURU: return "JR_MAIZURU";
            case SHIN_KEISEI_ELECTRIC_RAILWAY: return "SHIN_KEISEI_ELECTRIC_RAILWAY";
            case JR_KANSAI_AIRPORT: return "JR_KANSAI_AIRPORT";
            case JR_KEIHIN_TOHOKU: return "JR_KEIHIN_TOHOKU";
            case KEIO_KEIO: return "KEIO_KEIO";
            case JR_SAKURAJIMA: return "JR_SAKURAJIMA";
            case TOKYO_TOEI_ASAKUSA: return "TOKYO_TOEI_ASAKUSA";
            case TOKYO_METRO_MARUNOUCHI_BRANCH: return "TOKYO_METRO_MARUNOUCHI_BRANCH";
            case TOKYO_METRO_HANZOMON: return "TOKYO_METRO_HANZOMON";
            case NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI: return "NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI";
            case ODAKYU_ENOSHIMA: return "ODAKYU_ENOSHIMA";
            case ODAKYU_ODAWARA: return "ODAKYU_ODAWARA";
            case TOKYO_TOEI_SAKURATRAM: return "TOKYO_TOEI_SAKURATRAM";
            case TAMA_INTERCITY_MONORAIL: return "TAMA_INTERCITY_MONORAIL";
            case TOKYU_KODOMONOKUNI: return "TOKYU_KODOMONOKUNI";
            case OSAKA_METRO_CHUO: return "OSAKA_METRO_CHUO";
            case JR_BANTAN_HIMEJI: return "JR_BANTAN_HIMEJI";
            case OSAKA_METRO_IMAZATOSUJI: return "OSAKA_METRO_IMAZATOSUJI";
            case JR_NAGASAKI_TOSU: return "JR_NAGASAKI_TOSU";
            case TOKYO_METRO_HIBIYA: return "TOKYO_METRO_HIBIYA";
            case JR_UTSUNOMIYA: return "JR_UTSUNOMIYA";
            case SEIBU_TAMAKO: return "SEIBU_TAMAKO";
            case OSAKA_METRO_YOTSUBASHI: return "OSAKA_METRO_YOTSUBASHI";
            case IWATE_GALAXY_RAILWAY: return "IWATE_GALAXY_RAILWAY";
            case TOKYU_MEGURO: return "TOKYU_MEGURO";
            case TOKYO_TOEI_SHINJUKU: return "TOKYO_TOEI_SHINJUKU";
            case JR_GOTOJI: return "JR_GOTOJI";
            case JR_SAKURAI: return "JR_SAKURAI";
            case JR_HARUDA: return "JR_HARUDA";
            case JR_MUSASHINO: return "JR_MUSASHINO";
            case JR_YOKOHAMA: return "JR_YOKOHAMA";
            case SEIBU_TAMAGAWA: return "SEIBU_TAMAGAWA";
            case JR_KASHII: return "JR_KASHII";
            case NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI: return "NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI";
            case JR_WAKAMATSU: return "JR_WAKAMATSU";
            case TOKYU_TOYOKO: return "TOKYU_TOYOKO";
            case SEIBU_SHINJUKU: return "SEIBU_SHINJUKU";
            case JR_SHONAN_SHINJUKU: return "JR_SHONAN_SHINJUKU";
            case JR_MINOBU: return "JR_MINOBU";
            case TOKYO_METRO_CHIYODA: return "TOKYO_METRO_CHIYODA";
            case JR_SAIKYO: return "JR_SAIKYO";
            case JR_JOBAN_LOCAL: return "JR_JOBAN_LOCAL";
            case JR_JOBAN_RAPID: return "JR_JOBAN_RAPID";
            case JR_TAKETOYO: return "JR_TAKETOYO";
            case TOKYU_SETAGAYA: return "TOKYU_SETAGAYA";
            case SEIBU_YAMAGUCHI: return "SEIBU_YAMAGUCHI";
            case JR_YAMANOTE: return "JR_YAMANOTE";
            case JR_SANIN_KYOTO: return "JR_SANIN_KYOTO";
            case SAITAMA_RAILWAY_HATOGAYA: return "SAITAMA_RAILWAY_HATOGAYA";
            case JR_YOKOSUKA_SOBU_RAPID: return "JR_YOKOSUKA_SOBU_RAPID";
            case JR_OSAKA_LOOP: return "JR_OSAKA_LOOP";
            case CHOSHI_ELECTRIC_RAILWAY: return "CHOSHI_ELECTRIC_RAILWAY";
            case TOKYO_METRO_YURAKUCHO: return "TOKYO_METRO_YURAKUCHO";
            case OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI: return "OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI";
            case TOKYO_TOEI_NIPPORI_TONERI_LINER: return "TOKYO_TOEI_NIPPORI_TONERI_LINER";
            // Throws for any constant without a case, so a new label needs a case here and in the
            // reverse switch.
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * The write side of the basis mapping. DEPARTURE and ARRIVAL are the only texts this DAO
     * writes to the basis column.
     */
    private String __DepartureKind_enumToString(@NonNull final DepartureKind _value) {
        switch (_value) {
            case DEPARTURE: return "DEPARTURE";
            case ARRIVAL: return "ARRIVAL";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Writes PREVIOUS or NEXT only. A null type never reaches this method, because bind stores SQL
     * NULL for it instead.
     */
    private String __RouteSearchCondition2_enumToString(
            @NonNull final RouteSearchCondition2 _value) {
        switch (_value) {
            case PREVIOUS: return "PREVIOUS";
            case NEXT: return "NEXT";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Matching is exact and case-sensitive, so BUS gives MobilityType.BUS while bus throws
     * IllegalArgumentException. Switching on a null string throws NullPointerException, which is
     * why the readers test isNull first.
     */
    private MobilityType __MobilityType_stringToEnum(@NonNull final String _value) {
        switch (_value) {
            case "WALK": return MobilityType.WALK;
            case "CAR": return MobilityType.CAR;
            case "FERRY": return MobilityType.FERRY;
            case "BICYCLE": return MobilityType.BICYCLE;
            case "BUS": return MobilityType.BUS;
            case "TRAIN": return MobilityType.TRAIN;
            case "SUPER_EXPRESS_TRAIN": return MobilityType.SUPER_EXPRESS_TRAIN;
            case "AIRPLANE": return MobilityType.AIRPLANE;
            default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * The reverse of __RouteLineLabelType_enumToString. A stored name with no case here throws
     * IllegalArgumentException; it does not fall back to NONE.
     */
    private RouteLineLabelType __RouteLineLabelType_stringToEnum(@NonNull final String _value) {
        switch (_value) {
            case "JR_KANSAI_NAMBA": return RouteLineLabelType.JR_KANSAI_NAMBA;
            case "JR_KANSAI_TSUGE": return RouteLineLabelType.JR_KANSAI_TSUGE;
            case "KEISEI_ELECTRIC_RAILWAY": return RouteLineLabelType.KEISEI_ELECTRIC_RAILWAY;
            case "JR_NIPPO_KOKURA": return RouteLineLabelType.JR_NIPPO_KOKURA;
            case "KEIKYU": return RouteLineLabelType.KEIKYU;
            case "SEIBU_IKEBUKURO": return RouteLineLabelType.SEIBU_IKEBUKURO;
            case "TOKYO_METRO_NAMBOKU": return RouteLineLabelType.TOKYO_METRO_NAMBOKU;
            case "SHIBAYAMA_RAILWAY": return RouteLineLabelType.SHIBAYAMA_RAILWAY;
            case "JR_WAKAYAMA": return RouteLineLabelType.JR_WAKAYAMA;
            case "TOKYO_METRO_TOZAI_LINE": return RouteLineLabelType.TOKYO_METRO_TOZAI_LINE;
            case "TOKYU_IKEGAMI": return RouteLineLabelType.TOKYU_IKEGAMI;
            case "JR_TOKAIDO_SANYO_OSAKA": return RouteLineLabelType.JR_TOKAIDO_SANYO_OSAKA;
            case "NAGOYA_MUNICIPAL_SUBWAY_MEIJO": return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO;
            case "NAGOYA_MUNICIPAL_SUBWAY_MEIKO": return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO;
            case "OSAKA_METRO_SENNICHIMAE": return RouteLineLabelType.OSAKA_METRO_SENNICHIMAE;
            case "JR_TSURUMI": return RouteLineLabelType.JR_TSURUMI;
            case "JR_CHIKUHI_KARATSU": return RouteLineLabelType.JR_CHIKUHI_KARATSU;
            case "ECHIGO_TOKIMEKI_RAILWAY": return RouteLineLabelType.ECHIGO_TOKIMEKI_RAILWAY;
            case "OSAKA_METRO_SAKAISUJI": return RouteLineLabelType.OSAKA_METRO_SAKAISUJI;
            case "JR_SOBU_LOCAL": return RouteLineLabelType.JR_SOBU_LOCAL;
            case "SAITAMA_NEW_URBAN_TRANSIT": return RouteLineLabelType.SAITAMA_NEW_URBAN_TRANSIT;
            case "ENOSHIMA_ELECTRIC_RAILWAY": return RouteLineLabelType.ENOSHIMA_ELECTRIC_RAILWAY;
            case "JR_HANWA": return RouteLineLabelType.JR_HANWA;
            case "JR_KEIYO": return RouteLineLabelType.JR_KEIYO;
            case "JR_KOSEI": return RouteLineLabelType.JR_KOSEI;
            case "JR_NAMBU": return RouteLineLabelType.JR_NAMBU;
            case "JR_TAITA": return RouteLineLabelType.JR_TAITA;
            case "JR_TOZAI": return RouteLineLabelType.JR_TOZAI;
            case "JR_KANSAI_NAGOYA": return RouteLineLabelType.JR_KANSAI_NAGOYA;
            case "TSUKUBA_EXPRESS": return RouteLineLabelType.TSUKUBA_EXPRESS;
            case "JR_FUKUCHIYAMA": return RouteLineLabelType.JR_FUKUCHIYAMA;
            case "JR_KAGOSHIMA_KOKURA": return RouteLineLabelType.JR_KAGOSHIMA_KOKURA;
            case "JR_KAGOSHIMA_KURUME": return RouteLineLabelType.JR_KAGOSHIMA_KURUME;
            case "JR_KISEI_WAKAYAMA": return RouteLineLabelType.JR_KISEI_WAKAYAMA;
            case "JR_HITAHIKOSAN_KOKURA": return RouteLineLabelType.JR_HITAHIKOSAN_KOKURA;
            case "YOKOHAMA_MUNICIPAL_SUBWAY_GREEN": return RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_GREEN;
            case "NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA": return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA;
            case "JR_CHUO_NAGOYA": return RouteLineLabelType.JR_CHUO_NAGOYA;
            case "TOYO_RAPID_YACHIYO": return RouteLineLabelType.TOYO_RAPID_YACHIYO;
            case "SEIBU_KOKUBUNJI": return RouteLineLabelType.SEIBU_KOKUBUNJI;
            case "CHIBA_URBAN_MONORAIL": return RouteLineLabelType.CHIBA_URBAN_MONORAIL;
            case "OSAKA_METRO_NEW_TRAM": return RouteLineLabelType.OSAKA_METRO_NEW_TRAM;
            case "TOKYO_METRO_MARUNOUCHI_MAIN": return RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_MAIN;
            case "KEIO_INOKASHIRA": return RouteLineLabelType.KEIO_INOKASHIRA;
            case "JR_KAKOGAWA": return RouteLineLabelType.JR_KAKOGAWA;
            case "SOTETSU": return RouteLineLabelType.SOTETSU;
            case "JR_CHUO_KOFU": return RouteLineLabelType.JR_CHUO_KOFU;
            case "HOKUSO_RAILWAY": return RouteLineLabelType.HOKUSO_RAILWAY;
            case "NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA": return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA;
            case "HAKONE_TOZAN_RAILRAY": return RouteLineLabelType.HAKONE_TOZAN_RAILRAY;
            case "YOKOHAMA_MUNICIPAL_SUBWAY_BLUE": return RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_BLUE;
            case "JR_CHUO_TOKYO": return RouteLineLabelType.JR_CHUO_TOKYO;
            case "TOKYO_METRO_FUKUTOSHIN": return RouteLineLabelType.TOKYO_METRO_FUKUTOSHIN;
            case "TOKYU_OIMACHI": return RouteLineLabelType.TOKYU_OIMACHI;
            case "JR_FUKUHOKU_YUTAKA": return RouteLineLabelType.JR_FUKUHOKU_YUTAKA;
            case "TOKYO_TOEI_MITA": return RouteLineLabelType.TOKYO_TOEI_MITA;
            case "TOKYO_TOEI_OEDO": return RouteLineLabelType.TOKYO_TOEI_OEDO;
            case "TOBU_URBAN_PARK": return RouteLineLabelType.TOBU_URBAN_PARK;
            case "JR_OSAKA_HIGASHI": return RouteLineLabelType.JR_OSAKA_HIGASHI;
            case "JR_IIDA": return RouteLineLabelType.JR_IIDA;
            case "JR_NARA": return RouteLineLabelType.JR_NARA;
            case "OSAKA_METRO_TANIMACHI": return RouteLineLabelType.OSAKA_METRO_TANIMACHI;
            case "JR_GOTEMBA": return RouteLineLabelType.JR_GOTEMBA;
            case "TOBU_ISESAKI": return RouteLineLabelType.TOBU_ISESAKI;
            case "RINKAI_TOKYOTELEPORT": return RouteLineLabelType.RINKAI_TOKYOTELEPORT;
            case "ODAKYU_TAMA": return RouteLineLabelType.ODAKYU_TAMA;
            case "YURIKAMOME_ODAIBA": return RouteLineLabelType.YURIKAMOME_ODAIBA;
            case "TOBU_NIKKO": return RouteLineLabelType.TOBU_NIKKO;
            case "MINATO_MIRAI": return RouteLineLabelType.MINATO_MIRAI;
            case "TOKYO_METRO_GINZA": return RouteLineLabelType.TOKYO_METRO_GINZA;
            case "TOKYU_TAMAGAWA": return RouteLineLabelType.TOKYU_TAMAGAWA;
            case "JR_KISHIN_HIMEJI": return RouteLineLabelType.JR_KISHIN_HIMEJI;
            case "TOBU_TOJO": return RouteLineLabelType.TOBU_TOJO;
            case "JR_TOKAIDO_TOKYO": return RouteLineLabelType.JR_TOKAIDO_TOKYO;
            case "TOKYU_DENENTOSHI": return RouteLineLabelType.TOKYU_DENENTOSHI;
            case "TOBU_SKY_TREE": return RouteLineLabelType.TOBU_SKY_TREE;
            case "JR_TAKAYAMA_GIFU": return RouteLineLabelType.JR_TAKAYAMA_GIFU;
            case "JR_TOKAIDO_NAGOYA": return RouteLineLabelType.JR_TOKAIDO_NAGOYA;
            case "OSAKA_METRO_MIDOSUJI": return RouteLineLabelType.OSAKA_METRO_MIDOSUJI;
            // The text NONE maps to the NONE constant. SQL NULL never reaches this method and
            // becomes a null field instead.
            case "NONE": return RouteLineLabelType.NONE;
            case "JR_MAIZURU": return RouteLineLabelType.JR_MAIZURU;
            case "SHIN_KEISEI_ELECTRIC_RAILWAY": return RouteLineLabelType.SHIN_KEISEI_ELECTRIC_RAILWAY;
            case "JR_KANSAI_AIRPORT": return RouteLineLabelType.JR_KANSAI_AIRPORT;
            case "JR_KEIHIN_TOHOKU": return RouteLineLabelType.JR_KEIHIN_TOHOKU;
            case "KEIO_KEIO": return RouteLineLabelType.KEIO_KEIO;
            case "JR_SAKURAJIMA": return RouteLineLabelType.JR_SAKURAJIMA;
            case "TOKYO_TOEI_ASAKUSA": return RouteLineLabelType.TOKYO_TOEI_ASAKUSA;
            case "TOKYO_METRO_MARUNOUCHI_BRANCH": return RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_BRANCH;
            case "TOKYO_METRO_HANZOMON": return RouteLineLabelType.TOKYO_METRO_HANZOMON;
            case "NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI": return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI;
            case "ODAKYU_ENOSHIMA": return RouteLineLabelType.ODAKYU_ENOSHIMA;
            case "ODAKYU_ODAWARA": return RouteLineLabelType.ODAKYU_ODAWARA;
            case "TOKYO_TOEI_SAKURATRAM": return RouteLineLabelType.TOKYO_TOEI_SAKURATRAM;
            case "TAMA_INTERCITY_MONORAIL": return RouteLineLabelType.TAMA_INTERCITY_MONORAIL;
            case "TOKYU_KODOMONOKUNI": return RouteLineLabelType.TOKYU_KODOMONOKUNI;
            case "OSAKA_METRO_CHUO": return RouteLineLabelType.OSAKA_METRO_CHUO;
            case "JR_BANTAN_HIMEJI": return RouteLineLabelType.JR_BANTAN_HIMEJI;
            case "OSAKA_METRO_IMAZATOSUJI": return RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI;
            case "JR_NAGASAKI_TOSU": return RouteLineLabelType.JR_NAGASAKI_TOSU;
            case "TOKYO_METRO_HIBIYA": return RouteLineLabelType.TOKYO_METRO_HIBIYA;
            case "JR_UTSUNOMIYA": return RouteLineLabelType.JR_UTSUNOMIYA;
            case "SEIBU_TAMAKO": return RouteLineLabelType.SEIBU_TAMAKO;
            case "OSAKA_METRO_YOTSUBASHI": return RouteLineLabelType.OSAKA_METRO_YOTSUBASHI;
            case "IWATE_GALAXY_RAILWAY": return RouteLineLabelType.IWATE_GALAXY_RAILWAY;
            case "TOKYU_MEGURO": return RouteLineLabelType.TOKYU_MEGURO;
            case "TOKYO_TOEI_SHINJUKU": return RouteLineLabelType.TOKYO_TOEI_SHINJUKU;
            case "JR_GOTOJI": return RouteLineLabelType.JR_GOTOJI;
            case "JR_SAKURAI": return RouteLineLabelType.JR_SAKURAI;
            case "JR_HARUDA": return RouteLineLabelType.JR_HARUDA;
            case "JR_MUSASHINO": return RouteLineLabelType.JR_MUSASHINO;
            case "JR_YOKOHAMA": return RouteLineLabelType.JR_YOKOHAMA;
            case "SEIBU_TAMAGAWA": return RouteLineLabelType.SEIBU_TAMAGAWA;
            case "JR_KASHII": return RouteLineLabelType.JR_KASHII;
            case "NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI": return RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI;
            case "JR_WAKAMATSU": return RouteLineLabelType.JR_WAKAMATSU;
            case "TOKYU_TOYOKO": return RouteLineLabelType.TOKYU_TOYOKO;
            case "SEIBU_SHINJUKU": return RouteLineLabelType.SEIBU_SHINJUKU;
            case "JR_SHONAN_SHINJUKU": return RouteLineLabelType.JR_SHONAN_SHINJUKU;
            case "JR_MINOBU": return RouteLineLabelType.JR_MINOBU;
            case "TOKYO_METRO_CHIYODA": return RouteLineLabelType.TOKYO_METRO_CHIYODA;
            case "JR_SAIKYO": return RouteLineLabelType.JR_SAIKYO;
            case "JR_JOBAN_LOCAL": return RouteLineLabelType.JR_JOBAN_LOCAL;
            case "JR_JOBAN_RAPID": return RouteLineLabelType.JR_JOBAN_RAPID;
            case "JR_TAKETOYO": return RouteLineLabelType.JR_TAKETOYO;
            case "TOKYU_SETAGAYA": return RouteLineLabelType.TOKYU_SETAGAYA;
            case "SEIBU_YAMAGUCHI": return RouteLineLabelType.SEIBU_YAMAGUCHI;
            case "JR_YAMANOTE": return RouteLineLabelType.JR_YAMANOTE;
            case "JR_SANIN_KYOTO": return RouteLineLabelType.JR_SANIN_KYOTO;
            case "SAITAMA_RAILWAY_HATOGAYA": return RouteLineLabelType.SAITAMA_RAILWAY_HATOGAYA;
            case "JR_YOKOSUKA_SOBU_RAPID": return RouteLineLabelType.JR_YOKOSUKA_SOBU_RAPID;
            case "JR_OSAKA_LOOP": return RouteLineLabelType.JR_OSAKA_LOOP;
            case "CHOSHI_ELECTRIC_RAILWAY": return RouteLineLabelType.CHOSHI_ELECTRIC_RAILWAY;
            case "TOKYO_METRO_YURAKUCHO": return RouteLineLabelType.TOKYO_METRO_YURAKUCHO;
            case "OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI": return RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI;
            case "TOKYO_TOEI_NIPPORI_TONERI_LINER": return RouteLineLabelType.TOKYO_TOEI_NIPPORI_TONERI_LINER;
            // Any unknown or differently cased name ends here, and the exception propagates out of
            // the running query.
            default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * The readers call this for basis on every row. Stored text other than DEPARTURE or ARRIVAL
     * throws IllegalArgumentException, which fails the whole query or emission.
     */
    private DepartureKind __DepartureKind_stringToEnum(@NonNull final String _value) {
        switch (_value) {
            case "DEPARTURE": return DepartureKind.DEPARTURE;
            case "ARRIVAL": return DepartureKind.ARRIVAL;
            default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * The reverse of the PREVIOUS and NEXT mapping. It is called only after slideRouteSearchType
     * passed its isNull test.
     */
    private RouteSearchCondition2 __RouteSearchCondition2_stringToEnum(
            @NonNull final String _value) {
        switch (_value) {
            case "PREVIOUS": return RouteSearchCondition2.PREVIOUS;
            case "NEXT": return RouteSearchCondition2.NEXT;
            default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Readers kept outside this class (EvtaTecSettingLoader, RouteQueryCallable) convert stored
     * text through these, with the same mappings as the private converters above.
     */
    public static MobilityType toMobilityType(EvtaTecDao_Impl dao, String value) {
        // Delegates with no checks of its own, so callers get the same exceptions:
        // IllegalArgumentException for unknown text and NullPointerException for null text.
        return dao.__MobilityType_stringToEnum(value);
    }

    /**
     * A static way into the private label converter. It takes the DAO instance as a parameter
     * because that converter is an instance method.
     */
    public static RouteLineLabelType toRouteLineLabelType(EvtaTecDao_Impl dao, String value) {
        return dao.__RouteLineLabelType_stringToEnum(value);
    }

    /**
     * The same pass-through for basis text. DEPARTURE and ARRIVAL are the only values accepted.
     */
    public static DepartureKind toDepartureKind(EvtaTecDao_Impl dao, String value) {
        return dao.__DepartureKind_stringToEnum(value);
    }

    /**
     * A pass-through for the slideRouteSearchType text, which accepts only PREVIOUS and NEXT.
     */
    public static RouteSearchCondition2 toSlideRouteSearchType(EvtaTecDao_Impl dao, String value) {
        return dao.__RouteSearchCondition2_stringToEnum(value);
    }

    /**
     * Forwards to toMobilityType, so both entry points give identical results and throw identical
     * exceptions.
     */
    public static MobilityType access$enumToMobilityType(EvtaTecDao_Impl dao, String value) {
        return toMobilityType(dao, value);
    }

    /**
     * Forwards to toRouteLineLabelType unchanged, and so ends in the same private switch.
     */
    public static RouteLineLabelType access$enumToRouteLineLabelType(EvtaTecDao_Impl dao, String value) {
        return toRouteLineLabelType(dao, value);
    }

    /**
     * Forwards to toDepartureKind, with the same two accepted texts.
     */
    public static DepartureKind access$enumToBasis(EvtaTecDao_Impl dao, String value) {
        return toDepartureKind(dao, value);
    }

    /**
     * Forwards to toSlideRouteSearchType. The chain ends in __RouteSearchCondition2_stringToEnum.
     */
    public static RouteSearchCondition2 access$enumToRouteSearchCondition(EvtaTecDao_Impl dao, String value) {
        return toSlideRouteSearchType(dao, value);
    }
}
