/*
 * Implements ValdeVanDao on a RoomDatabase for the route_bookmark table. Inserts and deletes each
 * run in their own transaction through adapters built once in init, and deletes match on
 * bookmarkKey alone. countBookmarks is a one-off suspend read, while getAllBookmarks returns a
 * Flow that reruns its query whenever route_bookmark changes. Several columns hold converted text:
 * the search request through RouteSearchRequestConverters, the fare list as JSON, the slide search
 * type as its enum name and updateTime through LocalDateTimeConverters. The read side must decode
 * exactly what the insert binding writes.
 */
package app.database.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.entity.ValdeVanEntity
import app.route.defaults.RouteSearchCondition2
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import converters.DatabaseConstants
import converters.LocalDateTimeConverters
import converters.RouteSearchRequestConverters
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import java.time.LocalDateTime
import java.util.concurrent.Callable

class ValdeVanDaoImpl(
    @JvmField val database: RoomDatabase,
) : ValdeVanDao {
    @JvmField val insertAdapter: EntityInsertionAdapter<ValdeVanEntity>

    /**
     * Serializes routeSearchRequest into column 1 on insert and parses it back when bookmarks are
     * read.
     */
    private val __requestConverter: RouteSearchRequestConverters = RouteSearchRequestConverters

    private val __fareConverter: DatabaseConstants = DatabaseConstants()

    /**
     * Shared by the insert binding and the Flow read for the updateTime column.
     */
    private val __timeConverter: LocalDateTimeConverters = LocalDateTimeConverters

    @JvmField val deleteAdapter: EntityDeletionOrUpdateAdapter<ValdeVanEntity>
    init {
        this.insertAdapter = object : EntityInsertionAdapter<ValdeVanEntity>(database) {
            // INSERT OR ABORT: a row that breaks a unique or primary key constraint is rejected
            // with an exception instead of replacing the existing row.
            protected override fun createQuery(): String =
                    "INSERT OR ABORT INTO `route_bookmark` (`routeSearchRequest`,`routeIndex`,`fareList`,`routeSpecifiedText`,`slideRouteSearchType`,`slideRouteSearchConditionStr`,`updateTime`,`bookmarkKey`) VALUES (?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: ValdeVanEntity) {
                // The bind indices follow the INSERT column list, so reordering one without the
                // other writes values into the wrong columns.
                statement.bindString(1, __requestConverter.routeSearchRequestToString(entity.routeSearchRequest))
                statement.bindLong(2, entity.routeIndex.toLong())
                // Encoded with a nullable serializer, so a null list is stored as the text null.
                // The read side decodes this column with a non-nullable list serializer.
                val _tmp: String = Json.encodeToString(ListSerializer(RouteFareIdentifier.serializer()).nullable,
                        entity.fareList)
                statement.bindString(3, _tmp)
                if (entity.routeSpecifiedText == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.routeSpecifiedText)
                }
                if (entity.slideRouteSearchType == null) {
                    statement.bindNull(5)
                } else {
                    // Stores the enum by name. This when has no else, so adding a
                    // RouteSearchCondition2 constant fails compilation here until it gets a name.
                    // The matching when in getAllBookmarks must then accept that name.
                    val _tmp_1: String = when (entity.slideRouteSearchType) {
                        RouteSearchCondition2.PREVIOUS -> "PREVIOUS"
                        RouteSearchCondition2.NEXT -> "NEXT"
                    }
                    statement.bindString(5, _tmp_1)
                }
                if (entity.slideRouteSearchConditionStr == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.slideRouteSearchConditionStr)
                }
                val _tmp_2: String? = __timeConverter.localDateTimeToString(entity.updateTime)
                if (_tmp_2 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmp_2)
                }
                if (entity.bookmarkKey == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.bookmarkKey)
                }
            }
        }
        // Only bookmarkKey is bound, so any two entities with the same key delete the same row. A
        // null key matches nothing, because NULL = NULL is not true in SQL.
        this.deleteAdapter = object : EntityDeletionOrUpdateAdapter<ValdeVanEntity>(database) {
            protected override fun createQuery(): String =
                    "DELETE FROM `route_bookmark` WHERE `bookmarkKey` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: ValdeVanEntity) {
                if (entity.bookmarkKey == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.bookmarkKey)
                }
            }
        }
        // The trim and clear statements are created but not kept.
        object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "delete from route_bookmark where updateTime not in(select updateTime from route_bookmark order by updateTime desc limit ?)"
                return _query
            }
        }
        object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "delete from route_bookmark"
                return _query
            }
        }
    }

    /**
     * Reads column 0 of the first cursor row. It returns null when the cursor has no row or the
     * value is NULL.
     */
    public override suspend fun countBookmarks(): Int? {
        val _sql: String = "select count(*) from route_bookmark"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable<Int?> {
            val _cursor: Cursor = query(database, _statement, false, null)
            try {
                val _result: Int?
                if (_cursor.moveToFirst()) {
                    val _tmp: Int?
                    if (_cursor.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _cursor.getInt(0)
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                return@Callable _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * The returned Flow runs the query on first collection and again each time Room invalidates
     * route_bookmark. Each run emits a fresh list sorted newest updateTime first.
     */
    public override fun getAllBookmarks(): Flow<List<ValdeVanEntity>> {
        val _sql: String = "select * from route_bookmark order by updateTime desc"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The same acquired query is reused for every rerun, so call closes only its cursor and
        // leaves the query acquired.
        return CoroutinesRoom.createFlow(database, false, arrayOf("route_bookmark"), object : Callable<List<ValdeVanEntity>> {
            public override fun call(): List<ValdeVanEntity> {
                val _cursor: Cursor = query(database, _statement, false, null)
                try {
                    // Indices are resolved by name on each run, and getColumnIndexOrThrow throws
                    // if a column is missing.
                    val _cursorIndexOfRouteSearchRequest: Int = getColumnIndexOrThrow(_cursor,
                            "routeSearchRequest")
                    val _cursorIndexOfRouteIndex: Int = getColumnIndexOrThrow(_cursor, "routeIndex")
                    val _cursorIndexOfFareList: Int = getColumnIndexOrThrow(_cursor, "fareList")
                    val _cursorIndexOfRouteSpecifiedText: Int = getColumnIndexOrThrow(_cursor,
                            "routeSpecifiedText")
                    val _cursorIndexOfSlideRouteSearchType: Int = getColumnIndexOrThrow(_cursor,
                            "slideRouteSearchType")
                    val _cursorIndexOfSlideRouteSearchConditionStr: Int = getColumnIndexOrThrow(_cursor,
                            "slideRouteSearchConditionStr")
                    val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "updateTime")
                    val _cursorIndexOfBookmarkKey: Int = getColumnIndexOrThrow(_cursor, "bookmarkKey")
                    val _result: MutableList<ValdeVanEntity> = ArrayList<ValdeVanEntity>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: ValdeVanEntity
                        val _tmpRouteSearchRequest: String?
                        if (_cursor.isNull(_cursorIndexOfRouteSearchRequest)) {
                            _tmpRouteSearchRequest = null
                        } else {
                            _tmpRouteSearchRequest = _cursor.getString(_cursorIndexOfRouteSearchRequest)
                        }
                        // A NULL column passes null to the converter. Whatever the converter
                        // returns is asserted non-null when the entity is built below.
                        val _tmpRouteSearchRequest_1: RouteSearchRequest? =
                                __requestConverter.stringToRouteSearchRequest(_tmpRouteSearchRequest)
                        val _tmpRouteIndex: Int
                        _tmpRouteIndex = _cursor.getInt(_cursorIndexOfRouteIndex)
                        val _tmpFareList: List<RouteFareIdentifier>
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfFareList)
                        // The column must hold a JSON array of RouteFareIdentifier. Any other
                        // text, including null, makes decodeFromString throw a
                        // SerializationException, which reaches the Flow's collector.
                        _tmpFareList = Json.decodeFromString(ListSerializer(RouteFareIdentifier.serializer()),
                                _tmp)
                        // Read as nullable here, but the entity construction below asserts it
                        // non-null, so a row with NULL routeSpecifiedText throws
                        // NullPointerException.
                        val _tmpRouteSpecifiedText: String?
                        if (_cursor.isNull(_cursorIndexOfRouteSpecifiedText)) {
                            _tmpRouteSpecifiedText = null
                        } else {
                            _tmpRouteSpecifiedText = _cursor.getString(_cursorIndexOfRouteSpecifiedText)
                        }
                        val _tmpSlideRouteSearchType: RouteSearchCondition2?
                        if (_cursor.isNull(_cursorIndexOfSlideRouteSearchType)) {
                            _tmpSlideRouteSearchType = null
                        } else {
                            val _tmp_1: String
                            _tmp_1 = _cursor.getString(_cursorIndexOfSlideRouteSearchType)
                            // Text other than the two enum names throws IllegalArgumentException,
                            // so stored values must match the names written by the insert binding.
                            _tmpSlideRouteSearchType = when (_tmp_1) {
                                "PREVIOUS" -> RouteSearchCondition2.PREVIOUS
                                "NEXT" -> RouteSearchCondition2.NEXT
                                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: "
                                        + _tmp_1)
                            }
                        }
                        val _tmpSlideRouteSearchConditionStr: String?
                        if (_cursor.isNull(_cursorIndexOfSlideRouteSearchConditionStr)) {
                            _tmpSlideRouteSearchConditionStr = null
                        } else {
                            _tmpSlideRouteSearchConditionStr =
                                    _cursor.getString(_cursorIndexOfSlideRouteSearchConditionStr)
                        }
                        val _tmpUpdateTime: String?
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null
                        } else {
                            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime)
                        }
                        // updateTime is never stored as NULL; the entity requires it.
                        val _tmpUpdateTime_1: LocalDateTime? = __timeConverter.stringToLocalDateTime(_tmpUpdateTime)
                        val _tmpBookmarkKey: String?
                        if (_cursor.isNull(_cursorIndexOfBookmarkKey)) {
                            _tmpBookmarkKey = null
                        } else {
                            _tmpBookmarkKey = _cursor.getString(_cursorIndexOfBookmarkKey)
                        }
                        // The arguments are positional and must follow the constructor order of
                        // ValdeVanEntity.
                        _item = ValdeVanEntity(_tmpRouteSearchRequest_1!!,_tmpRouteIndex,_tmpFareList,_tmpRouteSpecifiedText!!,_tmpSlideRouteSearchType,_tmpSlideRouteSearchConditionStr,_tmpUpdateTime_1!!,_tmpBookmarkKey!!)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The query is released once this callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns the new row id. If the insert aborts on a constraint, the exception skips
     * setTransactionSuccessful and endTransaction rolls the insert back.
     */
    public override suspend fun insertBookmark(bookmark: ValdeVanEntity): Long = CoroutinesRoom.execute(database, true, Callable<Long> {
        database.beginTransaction()
        try {
            val _result = insertAdapter.insertAndReturnId(bookmark)
            database.setTransactionSuccessful()
            _result
        } finally {
            database.endTransaction()
        }
    })

    /**
     * Returns how many rows were deleted, which is 0 when no row has the bookmark's key. A
     * committed deletion invalidates route_bookmark, so any collected getAllBookmarks Flow reruns
     * its query.
     */
    public override suspend fun deleteBookmark(bookmark: ValdeVanEntity): Int = CoroutinesRoom.execute(database, true, Callable<Int> {
        database.beginTransaction()
        try {
            val _result = deleteAdapter.handle(bookmark)
            database.setTransactionSuccessful()
            _result
        } finally {
            database.endTransaction()
        }
    })


}
