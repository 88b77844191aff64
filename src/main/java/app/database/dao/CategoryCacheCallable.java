/*
 * Gives Room two Callable jobs behind one class, chosen by the type field. One walks every row of
 * a prepared query and builds CategoryHistoryEntity objects, decoding categoryItem from JSON. The
 * other inserts a whole list through a widget DAO's insert adapter inside a transaction. dao and
 * value are untyped and are cast inside call, so they must match the type given to the
 * constructor.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.CategoryHistoryEntity;

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem;

import converters.LocalDateTimeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlinx.serialization.json.Json;

// Type 0 reads the category history rows; any other type inserts a list of widget settings.
public final class CategoryCacheCallable implements Callable {
    public final int type;
    public final Object dao;
    public final Object value;

    public CategoryCacheCallable(int type, Object dao, Object value) {
        this.type = type;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                CategoryHistoryDaoImpl categoryHistoryDaoImpl = (CategoryHistoryDaoImpl) this.dao;
                RoomDatabase roomDatabase = categoryHistoryDaoImpl.database;
                RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) this.value;
                // Reads without a transaction; false asks Room not to copy the cursor, and null
                // gives no cancellation signal.
                Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    // Indices are looked up once, so a query lacking any of the three columns
                    // throws before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "categoryItem");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String categoryItemText = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                        // Dereferences the converter so a null one fails fast; the decode below is
                        // a static call.
                        categoryHistoryDaoImpl.categoryConverter.getClass();
                        // A NULL column gives a null item; malformed JSON throws from the decoder,
                        // and the finally block still closes the cursor.
                        CategoryItem categoryItem = categoryItemText == null ? null : (CategoryItem) Json.Default.decodeFromString(CategoryItem.Companion.serializer(), categoryItemText);
                        String key = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        String str = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        categoryHistoryDaoImpl.timeConverter.getClass();
                        arrayList.add(new CategoryHistoryEntity(categoryItem, key, LocalDateTimeConverters.stringToLocalDateTime(str)));
                    }
                    return arrayList;
                } finally {
                    // Both steps run even when mapping throws; release returns the query to Room's
                    // pool, so it must not be used after call.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            default:
                DranoTroDaoImpl dranoTroDaoImpl = (DranoTroDaoImpl) this.dao;
                RoomDatabase roomDatabase2 = dranoTroDaoImpl.database;
                // If insert throws, endTransaction runs without the success mark and the whole
                // list is rolled back, not just the failing row.
                roomDatabase2.beginTransaction();
                try {
                    dranoTroDaoImpl.insertAdapter.insert((List) this.value);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
