/*
 * Dispatches on the type field between a transactional delete through a source DAO's deletion
 * adapter and a cursor read that maps every widget-setting row into a DranoTroSettingEntity list.
 * dao and value are cast per branch, so they must match type. Each row goes through static
 * converters and the same link-text lookup as SingleWidgetCallable, so the two must change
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

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;

// Type 0 deletes a countdown source and returns the affected row count; any other type reads all widget settings.
public final class WidgetListCallable implements Callable {
    /**
     * Only 0 selects the delete; any other int, negative values included, selects the list read.
     */
    public final int type;
    /**
     * Holds a NorvoRioSourceDaoImpl for branch 0 and a DranoTroDaoImpl otherwise; a mismatch
     * throws ClassCastException in call.
     */
    public final Object dao;
    /**
     * Holds the entity to delete for branch 0, otherwise the RoomSQLiteQuery, which the read
     * releases.
     */
    public final Object value;

    public WidgetListCallable(int type, Object dao, Object value) {
        this.type = type;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                NorvoRioSourceDaoImpl norvoRioSourceDaoImpl = (NorvoRioSourceDaoImpl) this.dao;
                RoomDatabase roomDatabase = norvoRioSourceDaoImpl.database;
                // An exception from handle leaves the transaction unmarked, so endTransaction
                // rolls it back and the exception propagates.
                roomDatabase.beginTransaction();
                try {
                    // A count of 0 means nothing changed; that still commits and is returned, not
                    // raised.
                    Integer handled = Integer.valueOf(norvoRioSourceDaoImpl.deletionAdapter.handle((NorvoRioSourceEntity) this.value));
                    roomDatabase.setTransactionSuccessful();
                    return handled;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                DranoTroDaoImpl dranoTroDaoImpl = (DranoTroDaoImpl) this.dao;
                RoomDatabase roomDatabase2 = dranoTroDaoImpl.database;
                LocalDateTimeConverters localDateTimeConverters = dranoTroDaoImpl.dateTimeConverter;
                // No transaction wraps the read; false asks Room not to copy the cursor, and null
                // gives no cancellation signal.
                Cursor query = DBUtil.query(roomDatabase2, (RoomSQLiteQuery) this.value, false, null);
                try {
                    // Indices are resolved once, before the loop, so a missing column throws
                    // IllegalArgumentException before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "widgetId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "widgetType");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "linkId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "linkName");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "linkType");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "linkColor");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nodeId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "nodeName");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "directionName");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "directionType");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "nextFetchTime");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "registerTime");
                    // Presized to the row count; with no rows the loop never runs and an empty
                    // list is returned.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // widgetId is the only column read without a NULL check.
                        int widgetId = query.getInt(columnIndexOrThrow);
                        String widgetTypeText = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        // Dereferences the converter so a null one fails fast; the conversion that
                        // follows is a static call.
                        dranoTroDaoImpl.typeConverter.getClass();
                        AppWidgetKey widgetType = CongestionTypeConverters.stringToCongestionLevel(widgetTypeText);
                        String linkId = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String linkName = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String linkTypeText = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        TimetableLinkType timetableLinkType;
                        // Null or empty link text bypasses the lookup and becomes
                        // TimetableLinkType.Unknown.
                        if (linkTypeText != null && linkTypeText.length() != 0) {
                            MobilityType mobilityType = null;
                            // Constants are tried in declaration order, and the first whose
                            // storage string equals the text wins; matching is exact and
                            // case-sensitive.
                            MobilityType[] values = MobilityType.values();
                            int length = values.length;
                            int i2 = 0;
                            while (true) {
                                // Reaching the end without a match leaves mobilityType null.
                                if (i2 >= length) {
                                    break;
                                }
                                MobilityType mobilityType2 = values[i2];
                                // The constant's ordinal indexes the MobilityTypeMappings switch
                                // map, and the resulting case number chooses the string below. A
                                // number outside 1 to 8 throws NoWhenBranchMatchedException, which
                                // aborts the whole list, not just this row.
                                int i3 = MobilityTypeMappings.SwitchMaps.$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[mobilityType2.ordinal()];
                                String str = "";
                                switch (i3) {
                                    case 1:
                                        str = "walk";
                                        break;
                                    case 2:
                                        str = "car";
                                        break;
                                    case 3:
                                        str = "ferry";
                                        break;
                                    case 4:
                                        str = "bicycle";
                                        break;
                                    case 5:
                                        str = "bus";
                                        break;
                                    case 6:
                                        str = "train";
                                        break;
                                    case 7:
                                        str = "super_express_train";
                                        break;
                                    case 8:
                                        str = "airplane";
                                        break;
                                    default:
                                        throw new NoWhenBranchMatchedException();
                                }
                                // For example, text "train" matches the constant mapped to case 6;
                                // break leaves the loop before i2++, so mobilityType keeps that
                                // constant.
                                if (str.equals(linkTypeText)) {
                                    mobilityType = mobilityType2;
                                    break;
                                }
                                i2++;
                            }
                            // A match gives a Transport link; text equal to none of the eight
                            // strings, such as "limited_express", is handed to
                            // RouteLineLabelType.fromTypeString and wrapped as Rail.
                            if (mobilityType != null) {
                                timetableLinkType = new TimetableLinkType.Transport(mobilityType);
                            } else {
                                RouteLineLabelType.Companion companion = RouteLineLabelType.Companion;
                                timetableLinkType = new TimetableLinkType.Rail(companion.fromTypeString(linkTypeText));
                            }
                        } else {
                            timetableLinkType = TimetableLinkType.Unknown.INSTANCE;
                        }
                        // Boxed explicitly so a NULL color stays null instead of becoming 0.
                        Integer linkColor = query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6));
                        String nodeId = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        String nodeName = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                        String directionName = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                        String directionTypeText = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                        // Same fail-fast dereference, before the static direction conversion.
                        dranoTroDaoImpl.directionConverter.getClass();
                        TransportDirectionType directionType = TransportDirectionTypeConverters.stringToTransportDirectionType(directionTypeText);
                        String nextFetchTimeText = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                        // This converter instance, read once before the loop, parses both
                        // nextFetchTime and registerTime.
                        localDateTimeConverters.getClass();
                        // registerTime is read and converted inline; argument order must match the
                        // entity constructor and the column indices above.
                        arrayList.add(new DranoTroSettingEntity(widgetId, widgetType, linkId, linkName, timetableLinkType, linkColor, nodeId, nodeName, directionName, directionType, LocalDateTimeConverters.stringToLocalDateTime(nextFetchTimeText), LocalDateTimeConverters.stringToLocalDateTime(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12))));
                    }
                    return arrayList;
                } finally {
                    // Runs when mapping throws too, so the cursor is closed and the query goes
                    // back to Room's pool; the query must not be used after this.
                    query.close();
                    ((RoomSQLiteQuery) this.value).release();
                }
        }
    }
}
