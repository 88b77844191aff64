/*
 * Runs the single-POI DAO's pooled select and maps every cursor row to a
 * PoiSelectPoiHistoryEntity, keeping the newest-first order of the query. Cursor closing and query
 * release sit in finally, so both happen even when a conversion throws, and the query cannot be
 * reused afterwards.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.PoiSelectPoiHistoryEntity;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import converters.LocalDateTimeConverters;
import converters.PoiConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SinglePoiHistoryQueryCallable implements Callable<List<PoiSelectPoiHistoryEntity>> {
    public final SinglePoiHistoryDaoImpl dao;
    public final RoomSQLiteQuery _statement;

    public SinglePoiHistoryQueryCallable(SinglePoiHistoryDaoImpl dao, RoomSQLiteQuery _statement) {

        this.dao = dao;
        this._statement = _statement;

    }

    @Override
    @NonNull
    public List<PoiSelectPoiHistoryEntity> call() {
        Cursor cursor = DBUtil.query(this.dao.database, this._statement, false, null);
        try {
            // Columns are found by name, so their order in the table does not matter; a missing
            // column throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "poi");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            // Sized to the row count so the list never has to grow while it is filled.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String str;
                String str2 = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                this.dao.poiConverter.getClass();
                // The POI must be converted from str2 before str2 is overwritten with the key
                // below.
                Poi stringToPoi = PoiConverters.stringToPoi(str2);
                if (cursor.isNull(columnIndexOrThrow2)) {
                    str2 = null;
                } else {
                    str2 = cursor.getString(columnIndexOrThrow2);
                }
                if (cursor.isNull(columnIndexOrThrow3)) {
                    str = null;
                } else {
                    str = cursor.getString(columnIndexOrThrow3);
                }
                this.dao.dateTimeConverter.getClass();
                // NULL columns give a null key, and a null string is passed to the POI or
                // updateTime converter.
                arrayList.add(new PoiSelectPoiHistoryEntity(stringToPoi, str2, LocalDateTimeConverters.stringToLocalDateTime(str)));
            }
            return arrayList;
        } finally {
            cursor.close();
            this._statement.release();
        }
    }

}
