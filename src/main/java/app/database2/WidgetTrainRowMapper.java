/*
 * Builds a V8ZensanorDranoTroTimetable from the current row. widget_id is read as an int from the
 * cursor at its mapped position, and the four text columns are read by name through
 * SerializerCache.getColumnString.
 */
package app.database2;

import android.database.Cursor;

import java.util.Map;

import app.database.CursorQuery;
import app.database.DatabaseOpenHelper;
import app.database.SerializerCache;
import app.zensanor.V8ZensanorDranoTroTimetable;

/**
 * Maps one cursor row to a V8ZensanorDranoTroTimetable. Only widget_id goes through the index map, with -1
 * when absent.
 */
public final class WidgetTrainRowMapper extends CursorQuery {
    public WidgetTrainRowMapper(DatabaseOpenHelper databaseOpenHelper) {
        super(databaseOpenHelper);
    }

    @Override // app.database.CursorQuery
    public final Object mapRow(SerializerCache serializerCache) {
        Integer widgetIdColumnIndex = (Integer) ((Map) serializerCache.store).get("widget_id");
        int widgetIdColumn = widgetIdColumnIndex == null ? -1 : widgetIdColumnIndex.intValue();
        // The cursor is SerializerCache.source and must be positioned on a row before mapRow is
        // called.
        int widgetId = ((Cursor) serializerCache.source).getInt(widgetIdColumn);
        String destinationName = serializerCache.getColumnString("destination_name");
        String datetime = serializerCache.getColumnString("datetime");
        String trainType = serializerCache.getColumnString("train_type");
        String trainTypeColor = serializerCache.getColumnString("train_type_color");
        // The values are passed in the order they were read, which must match the constructor's
        // parameter order.
        return new V8ZensanorDranoTroTimetable(widgetId, destinationName, datetime, trainType, trainTypeColor);
    }
}
