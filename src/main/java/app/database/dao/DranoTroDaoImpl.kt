/*
 * Stores, reads and deletes widget setting rows in Room. Inserts go through an INSERT OR REPLACE
 * adapter, so a row that conflicts on a unique constraint is replaced rather than duplicated.
 * Deletes and the fetch-time update run as write transactions. Reads run as cancellable queries,
 * and their rows are built by separate callable classes that receive this instance. Every suspend
 * method hands its work to CoroutinesRoom.execute, passing true for writes and false for reads.
 * The converter fields are used both when binding rows here and, through this instance, by the
 * callables.
 */
package app.database.dao

import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.newStringBuilder
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.entity.DranoTroSettingEntity
import app.route2.toValueString
import routeline.label.toLabelName
import app.dranotro.AppWidgetKey
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableLinkType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import converters.CongestionTypeConverters
import converters.LocalDateTimeConverters
import converters.TransportDirectionTypeConverters
import java.time.LocalDateTime
import java.util.concurrent.Callable

public class DranoTroDaoImpl(
    database: RoomDatabase,
) : DranoTroSettingDao {
    @JvmField val database: RoomDatabase

    /**
     * Used directly by insertDranoTroSetting. The list insert instead passes this whole DAO to
     * CategoryCacheCallable.
     */
    @JvmField val insertAdapter: EntityInsertionAdapter<DranoTroSettingEntity>

    /**
     * Turns a widget type into the stored text, both when binding inserts and when binding the
     * filter in getDranoTroSettingsByType.
     */
    @JvmField val typeConverter: CongestionTypeConverters = CongestionTypeConverters

    @JvmField val directionConverter: TransportDirectionTypeConverters =
        TransportDirectionTypeConverters

    /**
     * Produces the nullable text stored in nextFetchTime and registerTime, both for inserts and
     * for updateNextFetchTime.
     */
    @JvmField val dateTimeConverter: LocalDateTimeConverters = LocalDateTimeConverters

    /**
     * Created once in init. Each updateNextFetchTime call acquires its compiled statement and
     * releases it again.
     */
    private val updateFetchTimeStatement: UpdateFetchTimeStatement

    /**
     * The database is assigned first because the adapter and the shared statement both take it as
     * a constructor argument.
     */
    init {
        this.database = database
        this.insertAdapter = object : EntityInsertionAdapter<DranoTroSettingEntity>(database) {
                // The column order fixes the 1-based bind indexes used in bind: widgetId is 1,
                // linkType is 5, directionType is 10 and registerTime is 12.
                protected override fun createQuery(): kotlin.String = "INSERT OR REPLACE INTO `timetable_widget_setting_t` (`widgetId`,`widgetType`,`linkId`,`linkName`,`linkType`,`linkColor`,`nodeId`,`nodeName`,`directionName`,`directionType`,`nextFetchTime`,`registerTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

                protected override fun bind(statement: SupportSQLiteStatement, entity: DranoTroSettingEntity) {
                    // widgetId is widened to the long that SQLite binds, for example 42 binds as
                    // 42L.
                    statement.bindLong(1, entity.widgetId.toLong())
                    // getDranoTroSettingsByType converts the type the same way, so stored
                    // and queried text must come from the same converter.
                    val _tmp: kotlin.String = typeConverter.congestionLevelToString(entity.widgetType)
                    statement.bindString(2, _tmp)
                    // Nullable text fields bind SQL NULL instead of a placeholder string.
                    if (entity.linkId == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, entity.linkId)
                    }
                    if (entity.linkName == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, entity.linkName)
                    }
                    // Transport stores the lower-case mobility name, for example BUS as "bus".
                    // Rail uses toLabelName, which fromTypeString reads back, and Unknown stores an
                    // empty string. The inner when is exhaustive, so a new MobilityType will not
                    // compile until it is mapped here.
                    val _tmpLinkType: kotlin.String = when (val _linkType = entity.linkType) {
                        is TimetableLinkType.Transport -> when (_linkType.type) {
                            MobilityType.WALK -> "walk"
                            MobilityType.CAR -> "car"
                            MobilityType.FERRY -> "ferry"
                            MobilityType.BICYCLE -> "bicycle"
                            MobilityType.BUS -> "bus"
                            MobilityType.TRAIN -> "train"
                            MobilityType.SUPER_EXPRESS_TRAIN -> "super_express_train"
                            MobilityType.AIRPLANE -> "airplane"
                        }
                        is TimetableLinkType.Rail -> _linkType.type.toLabelName()
                        is TimetableLinkType.Unknown -> ""
                    }
                    statement.bindString(5, _tmpLinkType)
                    if (entity.linkColor == null) {
                        statement.bindNull(6)
                    } else {
                        // The color keeps its sign when widened, for example -1 stays -1, so it is
                        // stored as a signed integer.
                        statement.bindLong(6, entity.linkColor.toLong())
                    }
                    if (entity.nodeId == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, entity.nodeId)
                    }
                    if (entity.nodeName == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindString(8, entity.nodeName)
                    }
                    if (entity.directionName == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindString(9, entity.directionName)
                    }
                    // directionType is non-null, so it always binds text produced by
                    // toValueString.
                    val _tmpDirectionType: kotlin.String = entity.directionType.toValueString()
                    statement.bindString(10, _tmpDirectionType)
                    // The converter returns nullable text; a null result stores SQL NULL in
                    // nextFetchTime. registerTime below is handled the same way.
                    val _tmpNextFetchTime: kotlin.String? = dateTimeConverter.localDateTimeToString(entity.nextFetchTime)
                    if (_tmpNextFetchTime == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindString(11, _tmpNextFetchTime)
                    }
                    val _tmpRegisterTime: kotlin.String? = dateTimeConverter.localDateTimeToString(entity.registerTime)
                    if (_tmpRegisterTime == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindString(12, _tmpRegisterTime)
                    }
                }
            }
        // Built after the adapter; its SQL is compiled when the statement is first acquired.
        this.updateFetchTimeStatement = UpdateFetchTimeStatement(database)
    }

    /**
     * Runs on Room's write path. The explicit transaction makes the single insert commit or roll
     * back as one unit.
     */
    public override suspend fun insertDranoTroSetting(entity: DranoTroSettingEntity): Unit = CoroutinesRoom.execute(
        database,
        true,
        object : Callable<Unit> {
            public override fun call() {
                database.beginTransaction()
                try {
                    // insert acquires, binds, executes and releases the adapter's shared statement
                    // itself.
                    insertAdapter.insert(entity)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
    )

    /**
     * Passes 1, this DAO and the list to CategoryCacheCallable; any transaction handling for the
     * list is done inside that class.
     */
    public override suspend fun insertDranoTroSettings(list: ArrayList<DranoTroSettingEntity>) {
        CoroutinesRoom.execute(
            database,
            true,
            CategoryCacheCallable(1, this, list)
        )
    }

    /**
     * Builds the IN clause at call time, because the number of placeholders depends on the list
     * size.
     */
    public override suspend fun deleteDranoTroSettings(list: List<kotlin.Int>): Unit = CoroutinesRoom.execute(
        database,
        true,
        object : Callable<Unit> {
            public override fun call() {
                val _stringBuilder: StringBuilder = newStringBuilder()
                _stringBuilder.append("delete from timetable_widget_setting_t where widgetId in (")
                // Adds one placeholder per id, separated by commas; three ids give `in (?,?,?)`.
                appendPlaceholders(_stringBuilder, list.size)
                _stringBuilder.append(")")
                val _sql: kotlin.String = _stringBuilder.toString()
                // Compiled fresh on each call rather than shared, since the SQL text changes with
                // the list size.
                val _stmt: SupportSQLiteStatement = database.compileStatement(_sql)
                // Bind indexes are 1-based and follow list order, so the nth id fills the nth
                // placeholder.
                var _argIndex: Int = 1
                for (_item: Int in list) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    _argIndex++
                }
                // The transaction starts only after all ids are bound, so every listed row is
                // deleted or none is.
                database.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
    )

    /**
     * A read: false keeps it out of a write transaction, and the cancellation signal lets
     * cancelling the coroutine stop the running query. The stored-text rule for the type is
     * covered at insertion.
     */
    public override suspend fun getDranoTroSettingsByType(type: AppWidgetKey): List<DranoTroSettingEntity> {
        val _sql: kotlin.String = "select * from timetable_widget_setting_t where widgetType = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        val _tmp: kotlin.String = typeConverter.congestionLevelToString(type)
        _statement.bindString(1, _tmp)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // WidgetListCallable receives 1, this DAO and the bound query; its result is cast to the
        // entity list returned here.
        return CoroutinesRoom.execute(
            database,
            false,
            _cancellationSignal,
            WidgetListCallable(1, this, _statement)
        ) as List<DranoTroSettingEntity>
    }

    public override suspend fun getAllDranoTroSettings(): List<DranoTroSettingEntity> {
        val _sql: kotlin.String = "select * from timetable_widget_setting_t"
        // The query is acquired with 0 arguments because it has no placeholders.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(
            database,
            false,
            _cancellationSignal,
            DranoTroSettingLoader(this, _statement)
        ) as List<DranoTroSettingEntity>
    }

    public override suspend fun getDranoTroSetting(widgetId: Int): DranoTroSettingEntity? {
        val _sql: kotlin.String = "select * from timetable_widget_setting_t where widgetId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, widgetId.toLong())
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // The nullable cast accepts a null result, so a widgetId with no row can come back as
        // null.
        return CoroutinesRoom.execute(
            database,
            false,
            _cancellationSignal,
            SingleWidgetCallable(1, this, _statement)
        ) as DranoTroSettingEntity?
    }

    /**
     * Overwrites only nextFetchTime for one widget. If no row has that widgetId, the update
     * changes nothing and no error is raised.
     */
    public override suspend fun updateNextFetchTime(
        widgetId: Int,
        nextFetchTime: LocalDateTime,
    ): Unit = CoroutinesRoom.execute(
        database,
        true,
        object : Callable<Unit> {
            public override fun call() {
                // Acquire before binding. The outer finally releases the statement even if the
                // update throws, so the shared statement is free for the next call.
                val _stmt: SupportSQLiteStatement = updateFetchTimeStatement.acquire()
                val _tmp: kotlin.String? = dateTimeConverter.localDateTimeToString(nextFetchTime)
                if (_tmp == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindString(1, _tmp)
                }
                // Parameter 1 is the new time and parameter 2 is the widgetId in the where clause,
                // matching the order in UpdateFetchTimeStatement.
                _stmt.bindLong(2, widgetId.toLong())
                try {
                    database.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    updateFetchTimeStatement.release(_stmt)
                }
            }
        }
    )

    /**
     * Holds the fixed UPDATE text for the shared statement: time first, then widgetId.
     */
    public class UpdateFetchTimeStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
        protected override fun createQuery(): kotlin.String = "update timetable_widget_setting_t set nextFetchTime =? where widgetId = ?"
    }
}
