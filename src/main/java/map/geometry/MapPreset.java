package map.geometry;

import traffic.regulation.DayOfWeek;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 規制の適用期間: how the period is given (spanType), its start and end as date and time strings,
 * and the days of the week it applies on. Dates are "yyyy-MM-dd", "yyyy/MM/dd" or "yyyyMMdd", or
 * without a year ("MM-dd", "MM/dd", "MMdd"), then taken in the year of the date asked about; times
 * are "HH:mm" or "HHmm". A missing time is the start of the day for the start and the end of the
 * day for the end.
 */
public class MapPreset {

    /** 期間の種類 */
    public enum PatternType {
        /** 期間の指定なし(曜日のみ) */
        NONE,
        /** 開始日時から終了日時まで連続 */
        CONTINUITY,
        /** 開始日から終了日までの各日、時刻の範囲のみ */
        INTERMITTENT
    }

    public final PatternType spanType;
    /** 適用曜日 */
    public List<DayOfWeek> daysOfWeek = new ArrayList<>();
    private String mStartDate;
    private String mStartTime;
    private String mEndDate;
    private String mEndTime;

    public MapPreset(PatternType spanType) {
        this.spanType = spanType;
    }

    public void setStart(String date, String time) {
        mStartDate = date;
        mStartTime = time;
    }

    public void setEnd(String date, String time) {
        mEndDate = date;
        mEndTime = time;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public String getEndTime() {
        return mEndTime;
    }

    /** The start as a calendar, in the year of date when the start has no year; null when unset or bad. */
    public Calendar startCalendar(Date date) {
        return toCalendar(mStartDate, mStartTime, date, false);
    }

    /** The end as a calendar, in the year of date when the end has no year; null when unset or bad. */
    public Calendar endCalendar(Date date) {
        return toCalendar(mEndDate, mEndTime, date, true);
    }

    private static Calendar toCalendar(String dateText, String timeText, Date base, boolean isEnd) {
        if (dateText == null || dateText.isEmpty()) {
            return null;
        }
        String digits = dateText.replace("-", "").replace("/", "");
        Calendar calendar = Calendar.getInstance();
        if (base != null) {
            calendar.setTime(base);
        }
        try {
            int year = calendar.get(Calendar.YEAR);
            int month;
            int day;
            if (digits.length() == 8) {
                year = Integer.parseInt(digits.substring(0, 4));
                month = Integer.parseInt(digits.substring(4, 6));
                day = Integer.parseInt(digits.substring(6, 8));
            } else if (digits.length() == 4) {
                month = Integer.parseInt(digits.substring(0, 2));
                day = Integer.parseInt(digits.substring(2, 4));
            } else {
                return null;
            }
            int hour = isEnd ? 23 : 0;
            int minute = isEnd ? 59 : 0;
            if (timeText != null && !timeText.isEmpty()) {
                String time = timeText.replace(":", "");
                if (time.length() != 4) {
                    return null;
                }
                hour = Integer.parseInt(time.substring(0, 2));
                minute = Integer.parseInt(time.substring(2, 4));
            }
            calendar.clear();
            calendar.set(year, month - 1, day, hour, minute, isEnd && (timeText == null || timeText.isEmpty()) ? 59 : 0);
            return calendar;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
