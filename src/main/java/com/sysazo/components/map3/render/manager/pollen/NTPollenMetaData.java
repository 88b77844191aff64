/*
 * Converts pollen meta info into base, start and end times plus a read-only list of forecast time
 * strings. createTimes picks a date format from the start string's length and parses the start and
 * end with it. It then steps a Tokyo-zone calendar from start to end by the interval in minutes,
 * formatting each step back into the same form. When parsing fails or the interval is not
 * positive, it falls back to the start and end strings as given.
 */
package com.sysazo.components.map3.render.manager.pollen;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMetaInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 花粉飛散メタデータ.
 * メタ情報の時刻と、開始時刻から終了時刻までinterval(分)刻みの予報時刻の一覧を持つ.
 * 時刻は開始時刻と同じ書式(yyyyMMddHH または yyyyMMddHHmm、日本時間)の文字列.
 */
public class NTPollenMetaData {

    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    private final String mBaseTime;
    private final String mStartTime;
    private final String mEndTime;
    private final List<String> mTimes;

    public NTPollenMetaData(NTPollenMetaInfo metaInfo) {
        mBaseTime = metaInfo.getBaseTime();
        mStartTime = metaInfo.getStartTime();
        mEndTime = metaInfo.getEndTime();
        // Wrapped so callers of getTimes cannot change the list.
        mTimes = Collections.unmodifiableList(createTimes(mStartTime, mEndTime, metaInfo.getInterval()));
    }

    private static List<String> createTimes(String startTime, String endTime, int interval) {
        final List<String> times = new ArrayList<>();
        // A null or empty start gives an empty list, whatever the end is.
        if (TextUtils.isEmpty(startTime)) {
            return times;
        }
        final SimpleDateFormat format = new SimpleDateFormat(
                startTime.length() <= 10 ? "yyyyMMddHH" : "yyyyMMddHHmm", Locale.US);
        format.setTimeZone(FORMAT_TIME_ZONE);
        try {
            // With no end, the end equals the start, so the loop lists exactly one time.
            final Date end = TextUtils.isEmpty(endTime) ? format.parse(startTime) : format.parse(endTime);
            final Calendar calendar = Calendar.getInstance(FORMAT_TIME_ZONE);
            calendar.setTime(format.parse(startTime));
            if (interval > 0) {
                // The end is inclusive: start 09:00, end 10:00 and interval 30 give 09:00, 09:30
                // and 10:00 in the start's format.
                while (!calendar.getTime().after(end)) {
                    times.add(format.format(calendar.getTime()));
                    calendar.add(Calendar.MINUTE, interval);
                }
                return times;
            }
        } catch (ParseException e) {
            // Times in another form are listed as given.
        }
        // Reached after a parse failure or an interval of 0 or less: the start, then the end when
        // it is present and different.
        times.add(startTime);
        if (!TextUtils.isEmpty(endTime) && !endTime.equals(startTime)) {
            times.add(endTime);
        }
        return times;
    }

    public String getBaseTime() {
        return mBaseTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public List<String> getTimes() {
        return mTimes;
    }
}
