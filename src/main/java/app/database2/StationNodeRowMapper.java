/*
 * Turns the current row of a station history cursor into a V8ZensanorDiagramHistory. Column
 * positions come from the name-to-index map in SerializerCache.store, and the cursor itself is
 * SerializerCache.source. The two integer columns, _id and display_order, are read straight from
 * the cursor at their mapped positions. Every text column goes through
 * SerializerCache.getColumnString by name.
 */
package app.database2;

import android.database.Cursor;

import java.util.Map;

import app.database.CursorQuery;
import app.database.DatabaseOpenHelper;
import app.database.SerializerCache;
import app.zensanor.V8ZensanorDiagramHistory;

/**
 * Maps one cursor row to a V8ZensanorDiagramHistory, looking up columns by name.
 */
public final class StationNodeRowMapper extends CursorQuery {
    public StationNodeRowMapper(DatabaseOpenHelper databaseOpenHelper) {
        super(databaseOpenHelper);
    }

    @Override // app.database.CursorQuery
    public final Object mapRow(SerializerCache serializerCache) {
        // The map is keyed by column name and holds Integer positions, and a name with no entry
        // yields null.
        Map columns = (Map) serializerCache.store;
        Integer idColumnIndex = (Integer) columns.get("_id");
        // Starts at -1 and keeps that value when display_order has no entry in the map.
        int displayOrderColumn = -1;
        int idColumn = idColumnIndex == null ? -1 : idColumnIndex.intValue();
        Cursor cursor = (Cursor) serializerCache.source;
        // The cursor must already be positioned on a row before mapRow is called.
        final int id = cursor.getInt(idColumn);
        Integer displayOrderColumnIndex = (Integer) columns.get("display_order");
        if (displayOrderColumnIndex != null) {
            displayOrderColumn = displayOrderColumnIndex.intValue();
        }
        final int displayOrder = cursor.getInt(displayOrderColumn);
        // The text columns are fetched by name, independently of the index map lookups above.
        final String nodeId = serializerCache.getColumnString("node_id");
        final String linkId = serializerCache.getColumnString("link_id");
        final String direction = serializerCache.getColumnString("direction");
        final String stationName = serializerCache.getColumnString("station_name");
        final String stationNameRuby = serializerCache.getColumnString("station_name_ruby");
        final String lineName = serializerCache.getColumnString("line_name");
        final String lineColor = serializerCache.getColumnString("line_color");
        final String railType = serializerCache.getColumnString("rail_type");
        final String destinationName = serializerCache.getColumnString("destination_name");
        final String registerTime = serializerCache.getColumnString("register_time");
        // Argument order must match the V8ZensanorDiagramHistory constructor exactly.
        return new V8ZensanorDiagramHistory(id, displayOrder, nodeId, linkId, direction, stationName, stationNameRuby, lineName, lineColor, railType, destinationName, registerTime);
    }
}
