/*
 * Builds a V8ZensanorWidgetSetting from the current row of a widget cursor. Positions for the
 * numeric columns widget_id, next_search_time and layout_id come from the name-to-index map in
 * SerializerCache.store. These columns are read straight from the cursor in
 * SerializerCache.source. The text columns go through getColumnString by name.
 */
package app.database2;

import android.database.Cursor;

import java.util.Map;

import app.database.CursorQuery;
import app.database.DatabaseOpenHelper;
import app.database.SerializerCache;
import app.zensanor.V8ZensanorWidgetSetting;

/**
 * Maps one cursor row to a V8ZensanorWidgetSetting.
 */
public final class WidgetRowMapper extends CursorQuery {
    public WidgetRowMapper(DatabaseOpenHelper databaseOpenHelper) {
        super(databaseOpenHelper);
    }

    @Override // app.database.CursorQuery
    public final Object mapRow(SerializerCache serializerCache) {
        Map columns = (Map) serializerCache.store;
        Integer widgetIdColumnIndex = (Integer) columns.get("widget_id");
        // Keeps -1 when layout_id has no entry in the map.
        int layoutIdColumn = -1;
        int widgetIdColumn = widgetIdColumnIndex == null ? -1 : widgetIdColumnIndex.intValue();
        Cursor cursor = (Cursor) serializerCache.source;
        int widgetId = cursor.getInt(widgetIdColumn);
        // Each text column is fetched by name, independently of the index map.
        String railId = serializerCache.getColumnString("rail_id");
        String railName = serializerCache.getColumnString("rail_name");
        String railColor = serializerCache.getColumnString("rail_color");
        String stationNode = serializerCache.getColumnString("station_node");
        String stationName = serializerCache.getColumnString("station_name");
        String destinationName = serializerCache.getColumnString("destination_name");
        String upDown = serializerCache.getColumnString("up_down");
        Integer nextSearchTimeColumnIndex = (Integer) columns.get("next_search_time");
        // getLong always returns a primitive, so nextSearchTime is boxed but never null here. A
        // missing map entry supplies -1 as the position.
        Long nextSearchTime = Long.valueOf(cursor.getLong(nextSearchTimeColumnIndex == null ? -1 : nextSearchTimeColumnIndex.intValue()));
        Integer layoutIdColumnIndex = (Integer) columns.get("layout_id");
        if (layoutIdColumnIndex != null) {
            layoutIdColumn = layoutIdColumnIndex.intValue();
        }
        // layout_id is read last, inside the constructor call. Argument order must match
        // V8ZensanorWidgetSetting.
        return new V8ZensanorWidgetSetting(widgetId, railId, railName, railColor, stationNode, stationName, destinationName, upDown, nextSearchTime, cursor.getInt(layoutIdColumn));
    }
}
