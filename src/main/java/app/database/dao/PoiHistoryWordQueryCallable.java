/*
 * Runs a free-word history query on the FreeWordHistoryDaoImpl database and maps each row's word
 * and updateTime columns to a PoiSearchFreeWordHistoryEntity, in cursor order. The cursor is
 * closed and the pooled query released in finally, so neither leaks if mapping throws, and the
 * query is spent once call returns.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.PoiSearchFreeWordHistoryEntity;
import converters.LocalDateTimeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PoiHistoryWordQueryCallable implements Callable<List<PoiSearchFreeWordHistoryEntity>> {
    public final FreeWordHistoryDaoImpl store;
    public final RoomSQLiteQuery query;

    public PoiHistoryWordQueryCallable(FreeWordHistoryDaoImpl store, RoomSQLiteQuery query) {
        this.store = store;

        this.query = query;
    }

    @Override
    @NonNull
    public List<PoiSearchFreeWordHistoryEntity> call() {
        Cursor cursor = DBUtil.query(this.store.database, this.query, false, null);
        try {
            // Lookup is by name and throws if the result lacks a word or updateTime column, before
            // any entity is built.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            List<PoiSearchFreeWordHistoryEntity> arrayList2 = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String word;
                // A NULL word becomes a null field, and a NULL updateTime is passed to the
                // converter as null.
                if (cursor.isNull(columnIndexOrThrow)) {
                    word = null;
                } else {
                    word = cursor.getString(columnIndexOrThrow);
                }
                String string;
                if (cursor.isNull(columnIndexOrThrow2)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow2);
                }
                // Only the store's converter field is dereferenced; the conversion is a static
                // call.
                this.store.converter.getClass();
                arrayList2.add(new PoiSearchFreeWordHistoryEntity(word, LocalDateTimeConverters.stringToLocalDateTime(string)));
            }
            return arrayList2;
        } finally {
            cursor.close();
            this.query.release();
        }

    }

}
