/*
 * Reads every row of the owner's route query into RouteHistoryEntity objects in cursor order,
 * turning the stored request text and update time back into objects through the static converters.
 * The cursor and query are released in finally.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.RouteHistoryEntity;
import converters.LocalDateTimeConverters;
import converters.RouteSearchRequestConverters;

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SelectRoutesCallable implements Callable {
    public final RouteHistoryDaoImpl owner;
    public final RoomSQLiteQuery query;

    public SelectRoutesCallable(RouteHistoryDaoImpl owner, RoomSQLiteQuery q) {
        this.owner = owner;
        this.query = q;
    }

    @Override
    @NonNull
    public final Object call() {
        RoomDatabase db = owner.database;
        Cursor c = DBUtil.query(db, query, false, null);
        try {
            // Indexes are looked up by name once, so the column order in the result does not
            // matter; a missing column throws.
            int colRoute = CursorUtil.getColumnIndexOrThrow(c, "routeSearchRequest");
            int colKey = CursorUtil.getColumnIndexOrThrow(c, "key");
            int colUpdate = CursorUtil.getColumnIndexOrThrow(c, "updateTime");
            int colPinned = CursorUtil.getColumnIndexOrThrow(c, "isPinned");
            // The list is sized to the row count; an empty result returns an empty list, never
            // null.
            List<RouteHistoryEntity> list = new ArrayList<>(c.getCount());
            // moveToNext from the starting position lands on the first row, so no row is skipped.
            while (c.moveToNext()) {
                String json = c.isNull(colRoute) ? null : c.getString(colRoute);
                RouteSearchRequest routeSearchRequest = RouteSearchRequestConverters.stringToRouteSearchRequest(json);
                String historyKey = c.isNull(colKey) ? null : c.getString(colKey);
                String dtStr = c.isNull(colUpdate) ? null : c.getString(colUpdate);
                LocalDateTime updateTime = LocalDateTimeConverters.stringToLocalDateTime(dtStr);
                // isPinned is read without a null check, and any nonzero value counts as true.
                boolean isPinned = c.getInt(colPinned) != 0;
                list.add(new RouteHistoryEntity(routeSearchRequest, historyKey, updateTime, isPinned));
            }
            return list;
        } finally {
            c.close();
            query.release();
        }
    }
}
