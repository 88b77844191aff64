/*
 * Implements CategoryHistoryDao on a RoomDatabase for the category_history table, which holds a
 * JSON-encoded CategoryItem, a text key and an update time per row. Write adapters and shared
 * statements are built once in init and reused by the suspend methods. Each write runs inside its
 * own database transaction through CoroutinesRoom.execute. getAllCategories maps every row back
 * into a CategoryHistoryEntity, newest updateTime first. trimCategories deletes all rows except
 * those with the newest update times.
 */
package app.database.dao

import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.entity.CategoryHistoryEntity
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import converters.CategoryItemConverter
import converters.LocalDateTimeConverters
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import java.time.LocalDateTime
import java.util.concurrent.Callable

class CategoryHistoryDaoImpl(
    @JvmField val database: RoomDatabase,
) : CategoryHistoryDao {
    /**
     * Built once and reused for every insertCategory call; it binds columns in the order of its
     * INSERT column list.
     */
    @JvmField val insertAdapter: EntityInsertionAdapter<CategoryHistoryEntity>

    /**
     * Used only to read categoryItem back; the insert binding encodes with Json directly, so the
     * two must accept the same text.
     */
    @JvmField val categoryConverter: CategoryItemConverter = CategoryItemConverter()

    /**
     * Converts updateTime to stored text in the insert binding and back to LocalDateTime in
     * getAllCategories.
     */
    @JvmField val timeConverter: LocalDateTimeConverters = LocalDateTimeConverters

    @JvmField val deleteAdapter: EntityDeletionOrUpdateAdapter<CategoryHistoryEntity>

    /**
     * Shared by all trimCategories calls: it is acquired before binding and released afterwards so
     * that the next call can reuse the compiled statement.
     */
    @JvmField val trimStatement: SharedSQLiteStatement

    @JvmField val clearStatement: SharedSQLiteStatement
    init {
        // INSERT OR REPLACE: a row that clashes with an existing row on a unique or primary key
        // column replaces that row instead of raising an error.
        this.insertAdapter = object : EntityInsertionAdapter<CategoryHistoryEntity>(database) {
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `category_history` (`categoryItem`,`key`,`updateTime`) VALUES (?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: CategoryHistoryEntity) {
                // The value is written as JSON here but read back through categoryConverter, so
                // both must agree on the format. A null item is stored as the text "null".
                val _tmp: String = Json.encodeToString(CategoryItem.serializer().nullable, entity.categoryItem)
                statement.bindString(1, _tmp)
                if (entity.key == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.key)
                }
                val _tmp_1: String? = timeConverter.localDateTimeToString(entity.updateTime)
                if (_tmp_1 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmp_1)
                }
            }
        }
        // Deletes by key alone and ignores the other entity fields. A null key binds NULL, which
        // `key = ?` never matches in SQL, so nothing is deleted.
        this.deleteAdapter = object : EntityDeletionOrUpdateAdapter<CategoryHistoryEntity>(database) {
            protected override fun createQuery(): String =
                    "DELETE FROM `category_history` WHERE `key` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: CategoryHistoryEntity) {
                if (entity.key == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.key)
                }
            }
        }
        this.trimStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                // Keeps the rows whose updateTime is among the newest `limit` values and deletes
                // the rest. Example: rows at t1..t5 with limit 3 keep t5, t4 and t3 and delete two
                // rows. Rows that share a kept time all survive, so more than `limit` rows can
                // remain. Limit 0 deletes every row, and a negative limit means no limit in
                // SQLite, so nothing is deleted.
                val _query: String = "delete from category_history where updateTime not in(select updateTime from category_history order by updateTime desc limit ?)"
                return _query
            }
        }
        this.clearStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "delete from category_history"
                return _query
            }
        }
    }

    /**
     * Returns the number of rows deleted. The limit is bound before the transaction opens, and
     * release sits in the outer finally so the statement is returned even if the update throws.
     */
    public override suspend fun trimCategories(limit: Int): Int = CoroutinesRoom.execute(database, true, Callable<Int> {
        val _stmt: SupportSQLiteStatement = trimStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        try {
            database.beginTransaction()
            try {
                val _result: Int = _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
                _result
            } finally {
                database.endTransaction()
            }
        } finally {
            trimStatement.release(_stmt)
        }
    })

    /**
     * Returns the row id from insertAndReturnId. If the insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the insert back.
     */
    public override suspend fun insertCategory(entity: CategoryHistoryEntity): Long = CoroutinesRoom.execute(database, true, Callable<Long> {
        database.beginTransaction()
        try {
            val _result: Long = insertAdapter.insertAndReturnId(entity)
            database.setTransactionSuccessful()
            _result
        } finally {
            database.endTransaction()
        }
    })

    /**
     * Runs on a pooled query with no arguments. Each row is decoded column by column into a
     * CategoryHistoryEntity.
     */
    public override suspend fun getAllCategories(): List<CategoryHistoryEntity> {
        val _sql: String = "select * from category_history order by updateTime desc"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable<List<CategoryHistoryEntity>> {
            val _cursor: Cursor = query(database, _statement, false, null)
            try {
                // Column positions are looked up by name once before the loop, so the column order
                // of select * does not matter. A missing column throws.
                val _cursorIndexOfCategoryItem: Int = getColumnIndexOrThrow(_cursor, "categoryItem")
                val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
                val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "updateTime")
                val _result: MutableList<CategoryHistoryEntity> =
                        ArrayList<CategoryHistoryEntity>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    val _item: CategoryHistoryEntity
                    val _tmpCategoryItem: String?
                    if (_cursor.isNull(_cursorIndexOfCategoryItem)) {
                        _tmpCategoryItem = null
                    } else {
                        _tmpCategoryItem = _cursor.getString(_cursorIndexOfCategoryItem)
                    }
                    val _tmpCategoryItem_1: CategoryItem? =
                            categoryConverter.stringToCategoryItem(_tmpCategoryItem!!)
                    val _tmpKey: String?
                    if (_cursor.isNull(_cursorIndexOfKey)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _cursor.getString(_cursorIndexOfKey)
                    }
                    val _tmpUpdateTime: String?
                    if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                        _tmpUpdateTime = null
                    } else {
                        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime)
                    }
                    // The stored text must convert to a non-null LocalDateTime, otherwise the !!
                    // throws and the whole read fails.
                    val _tmpUpdateTime_1: LocalDateTime =
                            timeConverter.stringToLocalDateTime(_tmpUpdateTime)!!
                    // A NULL key also throws here, so one such row ends the whole read instead of
                    // being skipped.
                    _item = CategoryHistoryEntity(_tmpCategoryItem_1!!,_tmpKey!!,_tmpUpdateTime_1)
                    _result.add(_item)
                }
                return@Callable _result
            } finally {
                // Both steps run even when mapping throws, so the cursor is closed and the pooled
                // query is returned.
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has the entity's key.
     */
    public override suspend fun deleteCategory(entity: CategoryHistoryEntity): Int = CoroutinesRoom.execute(database, true, Callable<Int> {
        database.beginTransaction()
        try {
            val _result: Int = deleteAdapter.handle(entity)
            database.setTransactionSuccessful()
            _result
        } finally {
            database.endTransaction()
        }
    })

    /**
     * Removes every row and returns how many were deleted, which is 0 on an empty table.
     */
    public override suspend fun deleteAllCategories(): Int = CoroutinesRoom.execute(database, true, Callable<Int> {
        val _stmt: SupportSQLiteStatement = clearStatement.acquire()
        try {
            database.beginTransaction()
            try {
                val _result: Int = _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
                _result
            } finally {
                database.endTransaction()
            }
        } finally {
            clearStatement.release(_stmt)
        }
    })


}
