/*
 * Reads timetable widget settings one cursor row at a time, resolving twelve column indexes up
 * front and building one entity per row. Plain text columns become null when NULL. Widget type,
 * direction type and both times go through converters, and the link type column is decoded inline
 * into Transport, Rail or Unknown. The widget id is the only column read as a primitive with no
 * null check.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.DranoTroSettingEntity;
import app.dranotro.AppWidgetKey;
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableLinkType;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType;
import converters.LocalDateTimeConverters;
import converters.MobilityTypeMappings;
import converters.TransportDirectionTypeConverters;
import converters.CongestionTypeConverters;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the given query to a DranoTroSettingEntity. The query is released
 * afterwards, so each instance serves one call.
 */
public final class DranoTroSettingLoader implements Callable {
    public final DranoTroDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public DranoTroSettingLoader(DranoTroDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public final Object call() {
        // Runs the bound query on the DAO's database with no cancellation signal; the cursor is
        // read directly rather than copied.
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the result lacks that column, so the
            // query must select all twelve.
            int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
            int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetType");
            int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
            int _cursorIndexOfLinkName = CursorUtil.getColumnIndexOrThrow(_cursor, "linkName");
            int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
            int _cursorIndexOfLinkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "linkColor");
            int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
            int _cursorIndexOfNodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeName");
            int _cursorIndexOfDirectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "directionName");
            int _cursorIndexOfDirectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "directionType");
            int _cursorIndexOfNextFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextFetchTime");
            int _cursorIndexOfRegisterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTime");
            int _count = _cursor.getCount();
            // Presized to the row count; no rows gives an empty list, never null.
            List<DranoTroSettingEntity> _result = new ArrayList<>(_count);
            // moveToNext starts before the first row, so each row is visited once.
            while (_cursor.moveToNext()) {
                // widgetId is read as a primitive int with no isNull check, unlike every other
                // column.
                int _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
                String _tmp = null;
                if (_cursor.isNull(_cursorIndexOfWidgetType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfWidgetType);
                }
                // The widget type text goes through
                // CongestionTypeConverters.stringToCongestionLevel, which yields the AppWidgetKey
                // stored on the entity; a NULL column passes null.
                AppWidgetKey _tmpWidgetType = CongestionTypeConverters.stringToCongestionLevel(_tmp);
                String _tmpLinkId = null;
                if (_cursor.isNull(_cursorIndexOfLinkId)) {
                    _tmpLinkId = null;
                } else {
                    _tmpLinkId = _cursor.getString(_cursorIndexOfLinkId);
                }
                String _tmpLinkName = null;
                if (_cursor.isNull(_cursorIndexOfLinkName)) {
                    _tmpLinkName = null;
                } else {
                    _tmpLinkName = _cursor.getString(_cursorIndexOfLinkName);
                }
                String _tmp2 = null;
                if (_cursor.isNull(_cursorIndexOfLinkType)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = _cursor.getString(_cursorIndexOfLinkType);
                }
                // A link type naming a mobility type is a transport link, any other non-empty value a rail line label
                TimetableLinkType _tmpLinkType;
                // Null and empty text skip decoding and land in the Unknown branch at the end.
                if (_tmp2 != null && _tmp2.length() != 0) {
                    MobilityType[] mobilityTypes = MobilityType.values();
                    int length = mobilityTypes.length;
                    int index = 0;
                    MobilityType mobilityType;
                    // Linear search over MobilityType.values(): each constant is turned into its
                    // storage name and compared with the column text, and the loop ends on the
                    // first match or with mobilityType null after the last constant.
                    while (true) {
                        if (index >= length) {
                            mobilityType = null;
                            break;
                        }
                        mobilityType = mobilityTypes[index];
                        String typeString;
                        // The switch map turns the constant's ordinal into a case number from 1 to
                        // 8; any other number throws NoWhenBranchMatchedException, which aborts
                        // the whole load, not just this row.
                        switch (MobilityTypeMappings.SwitchMaps.$SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType[mobilityType.ordinal()]) {
                            case 1:
                                typeString = "walk";
                                break;
                            case 2:
                                typeString = "car";
                                break;
                            case 3:
                                typeString = "ferry";
                                break;
                            case 4:
                                typeString = "bicycle";
                                break;
                            case 5:
                                typeString = "bus";
                                break;
                            case 6:
                                typeString = "train";
                                break;
                            case 7:
                                typeString = "super_express_train";
                                break;
                            case 8:
                                typeString = "airplane";
                                break;
                            default:
                                throw new kotlin.NoWhenBranchMatchedException();
                        }
                        // Exact, case-sensitive comparison: "bus" matches the bus case, while
                        // "Bus" runs past every constant and leaves mobilityType null.
                        if (typeString.equals(_tmp2)) {
                            break;
                        }
                        index++;
                    }
                    // Trace: text "train" stops the search at case 6 and yields Transport with
                    // that constant; text that no case produces falls to the Rail branch.
                    if (mobilityType != null) {
                        _tmpLinkType = new TimetableLinkType.Transport(mobilityType);
                    } else {
                        // Any non-empty text that names no mobility type becomes a Rail link with
                        // whatever label fromTypeString gives for it.
                        RouteLineLabelType lineLabelType = RouteLineLabelType.Companion.fromTypeString(_tmp2);
                        _tmpLinkType = new TimetableLinkType.Rail(lineLabelType);
                    }
                } else {
                    // Unknown is a shared singleton, so every row without a link type holds the
                    // same instance.
                    _tmpLinkType = TimetableLinkType.Unknown.INSTANCE;
                }
                Integer _tmpLinkColor = null;
                // Boxed so a NULL color stays null rather than reading as 0.
                if (!_cursor.isNull(_cursorIndexOfLinkColor)) {
                    _tmpLinkColor = Integer.valueOf(_cursor.getInt(_cursorIndexOfLinkColor));
                }
                String _tmpNodeId = null;
                if (_cursor.isNull(_cursorIndexOfNodeId)) {
                    _tmpNodeId = null;
                } else {
                    _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
                }
                String _tmpNodeName = null;
                if (_cursor.isNull(_cursorIndexOfNodeName)) {
                    _tmpNodeName = null;
                } else {
                    _tmpNodeName = _cursor.getString(_cursorIndexOfNodeName);
                }
                String _tmpDirectionName = null;
                if (_cursor.isNull(_cursorIndexOfDirectionName)) {
                    _tmpDirectionName = null;
                } else {
                    _tmpDirectionName = _cursor.getString(_cursorIndexOfDirectionName);
                }
                String _tmp3 = null;
                if (_cursor.isNull(_cursorIndexOfDirectionType)) {
                    _tmp3 = null;
                } else {
                    _tmp3 = _cursor.getString(_cursorIndexOfDirectionType);
                }
                // A NULL direction type reaches the converter as null.
                TransportDirectionType _tmpDirectionType = TransportDirectionTypeConverters.stringToTransportDirectionType(_tmp3);
                String _tmp4 = null;
                if (_cursor.isNull(_cursorIndexOfNextFetchTime)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = _cursor.getString(_cursorIndexOfNextFetchTime);
                }
                // nextFetchTime is converted from its stored text; a NULL column gives the
                // converter null.
                LocalDateTime _tmpNextFetchTime = LocalDateTimeConverters.stringToLocalDateTime(_tmp4);
                String _tmp5 = null;
                // registerTime uses an inverted null test but behaves the same way: NULL leaves
                // the string null.
                if (!_cursor.isNull(_cursorIndexOfRegisterTime)) {
                    _tmp5 = _cursor.getString(_cursorIndexOfRegisterTime);
                }
                TimetableLinkType timetableLinkType = _tmpLinkType;
                // Argument order mirrors the column lookups; registerTime is converted inline here
                // as the last argument.
                _result.add(new DranoTroSettingEntity(_tmpWidgetId, _tmpWidgetType, _tmpLinkId, _tmpLinkName, timetableLinkType, _tmpLinkColor, _tmpNodeId, _tmpNodeName, _tmpDirectionName, _tmpDirectionType, _tmpNextFetchTime, LocalDateTimeConverters.stringToLocalDateTime(_tmp5)));
            }
            return _result;
        } finally {
            // Runs even when a row fails to convert, so neither the cursor nor the pooled query is
            // left open.
            _cursor.close();
            this.statement.release();
        }
    }
}
