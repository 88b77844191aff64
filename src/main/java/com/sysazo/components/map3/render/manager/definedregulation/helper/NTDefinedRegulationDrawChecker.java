/*
 * Decides whether one regulation record should be drawn for the date held by the map detail date
 * object. The check runs in two stages. First, the record's date span filters by the draw date, in
 * a way chosen by the span type's ordinal. Then a weekday and holiday stage gives the final
 * answer: an item that passes the date stage is still hidden unless its weekday set contains the
 * selected weekday, or the day is a holiday and the span's policy is INCLUDE_HOLIDAYS. The checker
 * keeps no state beyond the detail date, so one instance can test many records for the same date.
 */
package com.sysazo.components.map3.render.manager.definedregulation.helper;

import traffic.regulation.HolidayPolicy;
import traffic.regulation.DayOfWeek;

import calendar.CalendarUtils;
import map.geometry.OverlayItem;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;

import java.util.Calendar;
import java.util.Date;

public class NTDefinedRegulationDrawChecker {

    /**
     * Supplies the draw date, the weekday and the holiday flag; it is fixed at construction.
     */
    private NTMapDetailDate mDetailDate;

    public NTDefinedRegulationDrawChecker(@NonNull NTMapDetailDate detailDate) {
        mDetailDate = detailDate;
    }

    /**
     * Returns true only when both stages pass, and span type ordinals other than 0, 1 and 2 are
     * rejected at once. The holiday policy is read from the date span's source field, not from the
     * record itself.
     */
    public boolean isDrawItem(NTDefinedRegulationData regulationData) {
        final OverlayItem dateSpan = regulationData.getDateSpan();
        final Date drawDate = mDetailDate.getDrawDate();
        switch (dateSpan.spanType.ordinal()) {
            case 0:
                // 日付による絞り込みなし
                break;
            case 1:
                // 適用開始日と終了日を含める模様
                if (drawDate == null) {
                    return false;
                }
                final Calendar drawCalendar = CalendarUtils.toCalendar(drawDate);
                final Calendar start = dateSpan.startCalendar(drawDate);
                final Calendar end = dateSpan.endCalendar(drawDate);
                if (start == null || end == null) {
                    return false;
                }
                // Both ends are inclusive and include the time of day. For example, with start
                // 09:00 and end 17:00 on the draw day, a draw time of 17:00 passes and 17:01
                // fails.
                if (start.compareTo(drawCalendar) > 0 || end.compareTo(drawCalendar) < 0) {
                    return false;
                }
                break;
            case 2:
                // Ordinal 2 compares whole days instead of exact instants.
                if (drawDate == null) {
                    return false;
                }
                {
                    final Calendar selected = CalendarUtils.toCalendar(drawDate);
                    final Calendar startType = dateSpan.startCalendar(drawDate);
                    final Calendar endType = dateSpan.endCalendar(drawDate);
                    if (startType == null || endType == null) {
                        return false;
                    }
                    // 日付のみ比較
                    final Calendar startDayType = CalendarUtils.startOfDay(startType);
                    final Calendar endDayType = CalendarUtils.startOfDay(endType);
                    final Calendar selectedDay = CalendarUtils.startOfDay(selected);
                    // Because the times are moved to start of day, a start on the draw day passes
                    // even if its time is later than the draw time.
                    if (startDayType.compareTo(selectedDay) > 0
                            || endDayType.compareTo(selectedDay) < 0) {
                        return false;
                    }
                    // Repeats the bound check with every calendar moved to end of day.
                    final Calendar startEndType = CalendarUtils.endOfDay(startType);
                    final Calendar endEndType = CalendarUtils.endOfDay(endType);
                    final Calendar selectedEnd = CalendarUtils.endOfDay(selected);
                    if (startEndType.compareTo(selectedEnd) > 0
                            || endEndType.compareTo(selectedEnd) < 0) {
                        return false;
                    }
                }
                break;
            default:
                return false;
        }
        final HolidayPolicy holidayPattern = dateSpan.source;
        // On a non-holiday, or when holidays are ignored, only the weekday decides. For example, a
        // Saturday draw date is hidden if daysOfWeek holds only Monday to Friday.
        if (!mDetailDate.isHoliday() || holidayPattern == HolidayPolicy.IGNORE_HOLIDAYS) {
            // 祝日でない、または祝日を無視する場合は曜日のみチェック
            final DayOfWeek selectedWeekday = mDetailDate.getDayOfWeek();
            // A null weekday hides the item.
            return selectedWeekday != null && dateSpan.daysOfWeek.contains(selectedWeekday);
        } else {
            // On a holiday, EXCLUDE_HOLIDAYS hides the item and INCLUDE_HOLIDAYS shows it whatever
            // the weekday; any other policy value hides it.
            if (holidayPattern == HolidayPolicy.EXCLUDE_HOLIDAYS) {
                return false;
            } else {
                return holidayPattern == HolidayPolicy.INCLUDE_HOLIDAYS;
            }
        }
    }
}
