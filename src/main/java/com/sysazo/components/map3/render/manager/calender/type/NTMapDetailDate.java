/*
 * Pairs a draw date with a holiday flag and the day of the week derived from that date. The
 * weekday is worked out once in the constructor, so the getters only return stored values.
 */
package com.sysazo.components.map3.render.manager.calender.type;

import traffic.regulation.DayOfWeek;

import java.util.Calendar;
import java.util.Date;

/**
 * 地図詳細データ用の日付情報。
 */
public class NTMapDetailDate {

    private final DayOfWeek mDayOfWeek;
    private final Date mDrawDate;
    private final boolean mIsHoliday;

    public NTMapDetailDate(Date date, boolean isHoliday) {
        mDrawDate = date;
        // Calendar.getInstance uses the device's default time zone, so the weekday found for the
        // same Date can differ between zones near midnight.
        final Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        final int dayOfWeek = calender.get(Calendar.DAY_OF_WEEK);
        DayOfWeek findDay = null;
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The loop takes the first
        // DayOfWeek whose calendarDay equals that value; if none matches, the field stays null, as
        // getDayOfWeek documents.
        for (DayOfWeek day : DayOfWeek.values()) {
            if (dayOfWeek == day.calendarDay) {
                findDay = day;
                break;
            }
        }
        mDayOfWeek = findDay;
        mIsHoliday = isHoliday;
    }

    /**
     * 曜日の取得。
     * @return 曜日. 該当しない場合null.
     */
    public DayOfWeek getDayOfWeek() {
        return mDayOfWeek;
    }

    /**
     * 描画日付の取得。
     * @return 描画日付.
     */
    public Date getDrawDate() {
        return mDrawDate;
    }

    /**
     * 休日の判定。
     * @return 休日ならばtrue.
     */
    public boolean isHoliday() {
        return mIsHoliday;
    }
}
