/*
 * Dispatches on the type field between a transactional insert through a source DAO's insertion
 * adapter and a cursor read that maps widget-setting columns into one DranoTroSettingEntity. dao
 * and value are cast per branch, so they must match type or call throws ClassCastException. The
 * read converts each text column through static converters and resolves link text into a
 * TimetableLinkType. That resolution repeats the one in WidgetListCallable, so the two must change
 * together.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.NorvoRioSourceEntity;
import app.database.entity.DranoTroSettingEntity;
import app.dranotro.AppWidgetKey;

import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableLinkType;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType;

import converters.CongestionTypeConverters;
import converters.LocalDateTimeConverters;
import converters.MobilityTypeMappings;
import converters.TransportDirectionTypeConverters;

import java.time.LocalDateTime;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;

// Type 0 inserts a countdown source and returns its row id; any other type reads a single widget setting.
public final class SingleWidgetCallable implements Callable {
    /**
     * Only 0 is special; any other int, negative values included, takes the read.
     */
    public final int type;
    /**
     * Holds a NorvoRioSourceDaoImpl for branch 0 and a DranoTroDaoImpl otherwise.
     */
    public final Object dao;
    /**
     * Holds the entity to insert for branch 0, otherwise the RoomSQLiteQuery to run, which the
     * read releases.
     */
    public final Object value;

    public SingleWidgetCallable(int type, Object dao, Object value) {
        this.type = type;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0: {
                NorvoRioSourceDaoImpl sourceDao = (NorvoRioSourceDaoImpl) dao;
                RoomDatabase database = sourceDao.database;
                // Any exception from the insert leaves the transaction unmarked, so endTransaction
                // rolls it back and the exception reaches the caller.
                database.beginTransaction();
                try {
                    final long id = sourceDao.insertionAdapter.insertAndReturnId((NorvoRioSourceEntity) value);
                    database.setTransactionSuccessful();
                    // Boxed because call returns Object; the value is the SQLite rowid of the
                    // inserted row.
                    return Long.valueOf(id);
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                DranoTroDaoImpl caller = (DranoTroDaoImpl) dao;
                RoomSQLiteQuery query = (RoomSQLiteQuery) value;
                RoomDatabase caller2 = caller.database;
                final LocalDateTimeConverters timeConverter = caller.dateTimeConverter;
                // The read runs outside a transaction; false asks Room not to copy the cursor, and
                // null gives no cancellation signal.
                final Cursor cursor = DBUtil.query(caller2, query, false, null);
                try {
                    // All twelve indices are resolved before reading, so a missing column throws
                    // IllegalArgumentException up front.
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "widgetType");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "linkId");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "linkName");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "linkType");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "linkColor");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "nodeId");
                    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "nodeName");
                    final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "directionName");
                    final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "directionType");
                    final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "nextFetchTime");
                    final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "registerTime");
                    DranoTroSettingEntity entity;
                    // Only the first row is read; extra rows are ignored, and an empty result
                    // yields null.
                    if (cursor.moveToFirst()) {
                        // widgetId is read with no NULL check, unlike every other column here.
                        final int widgetId = cursor.getInt(columnIndexOrThrow);
                        final String widgetTypeText = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        // Dereferences the converter so a null one fails fast; the conversion
                        // itself is a static call.
                        caller.typeConverter.getClass();
                        final AppWidgetKey widgetType = CongestionTypeConverters.stringToCongestionLevel(widgetTypeText);
                        final String linkId = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        final String linkName = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                        final String linkTypeText = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                        TimetableLinkType timetableLinkType;
                        // Null or empty text skips the lookup and yields
                        // TimetableLinkType.Unknown.
                        if (linkTypeText != null && linkTypeText.length() != 0) {
                            // Walks the constants in declaration order and stops at the first
                            // whose storage string equals the text, so matching is exact and
                            // case-sensitive.
                            final MobilityType[] values = MobilityType.values();
                            MobilityType mobilityType = null;
                            for (int length = values.length, i = 0; i < length; ++i) {
                                final MobilityType mobilityType2 = values[i];
                                String s = "";
                                // Each constant's ordinal is translated through the
                                // MobilityTypeMappings switch map into a case number, and that
                                // number picks the string. A number outside 1 to 8 throws
                                // NoWhenBranchMatchedException and aborts the whole read. The case
                                // order here differs from WidgetListCallable, but each number maps
                                // to the same string.
                                switch (MobilityTypeMappings.SwitchMaps.$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[mobilityType2.ordinal()]) {
                                    case 8:
                                        s = "airplane";
                                        break;
                                    case 7:
                                        s = "super_express_train";
                                        break;
                                    case 6:
                                        s = "train";
                                        break;
                                    case 5:
                                        s = "bus";
                                        break;
                                    case 4:
                                        s = "bicycle";
                                        break;
                                    case 3:
                                        s = "ferry";
                                        break;
                                    case 2:
                                        s = "car";
                                        break;
                                    case 1:
                                        s = "walk";
                                        break;
                                    default:
                                        throw new NoWhenBranchMatchedException();
                                }
                                // For example, text "bus" matches the constant mapped to case 5,
                                // and the loop ends holding that constant.
                                if (s.equals(linkTypeText)) {
                                    mobilityType = mobilityType2;
                                    break;
                                }
                            }
                            // A match becomes a Transport link; text equal to none of the eight
                            // strings, such as "limited_express", becomes Rail built from
                            // RouteLineLabelType.fromTypeString.
                            if (mobilityType != null) {
                                timetableLinkType = new TimetableLinkType.Transport(mobilityType);
                            }
                            else {
                                final RouteLineLabelType.Companion companion = RouteLineLabelType.Companion;
                                timetableLinkType = new TimetableLinkType.Rail(companion.fromTypeString(linkTypeText));
                            }
                        }
                        else {
                            timetableLinkType = TimetableLinkType.Unknown.INSTANCE;
                        }
                        // getInt is autoboxed to Integer, so a NULL color stays null rather than
                        // 0.
                        final Integer linkColor = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getInt(columnIndexOrThrow6);
                        final String nodeId = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        final String nodeName = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                        final String directionName = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                        final String directionTypeText = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                        // Same fail-fast dereference as above, before the static direction
                        // conversion.
                        caller.directionConverter.getClass();
                        final TransportDirectionType directionType = TransportDirectionTypeConverters.stringToTransportDirectionType(directionTypeText);
                        final String nextFetchTimeText = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                        // This one time converter serves both nextFetchTime and registerTime.
                        timeConverter.getClass();
                        final LocalDateTime nextFetchTime = LocalDateTimeConverters.stringToLocalDateTime(nextFetchTimeText);
                        final String registerTimeText = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
                        // Arguments follow the entity constructor's order; keep them aligned with
                        // the column indices above when adding a column.
                        entity = new DranoTroSettingEntity(widgetId, widgetType, linkId, linkName, timetableLinkType, linkColor, nodeId, nodeName, directionName, directionType, nextFetchTime, LocalDateTimeConverters.stringToLocalDateTime(registerTimeText));
                    }
                    else {
                        entity = null;
                    }
                    return entity;
                } finally {
                    // Closing and releasing also run when mapping throws; after release the pooled
                    // query must not be reused.
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}
