package com.sysazo.components.map3.render.manager.turnrestriction.data;

import traffic.regulation.WeekdayFlag;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkLimitedTime;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkRestriction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class NTTurnRestrictionOutLinkRestrictionData {

    private final String mCopyright;
    private final int mRestrictionType;

    @Nullable
    private final Date mRestrictionStartTime;
    @Nullable
    private final Date mRestrictionEndTime;
    @Nullable
    private final Date mRestrictionStartDate;
    @Nullable
    private final Date mRestrictionEndDate;
    /**
     * Assigned only when the parsed value has an onDay field, so otherwise it is null, not an
     * empty list.
     */
    @Nullable
    private List<WeekdayFlag> mOnDateTypeList;
    @Nullable
    private NTTurnRestrictionOutLinkRestrictionCarData mCarData;

    /**
     * Each instance has its own formatters, as SimpleDateFormat holds mutable state; Locale.US
     * keeps the output independent of the device locale.
     */
    private final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("MM/dd", Locale.US);
    private final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("HH:mm", Locale.US);

    public NTTurnRestrictionOutLinkRestrictionData(NTTurnRestrictionOutLinkRestriction data) {

        mCopyright = data.getCopyright();
        mRestrictionType = data.getRestrictionType();

        NTTurnRestrictionOutLinkLimitedTime limitedTime = data.getLimitedTime();
        // Both times are set together or both stay null, as decided by isLimitedTimeEnabled.
        if (isLimitedTimeEnabled(limitedTime)) {
            //時刻
            Calendar startCal = new GregorianCalendar(0, 0, 0, limitedTime.getBeginHour(), limitedTime.getBeginMin());
            // The calendar's year, month and day are passed as 0; only hour and minute are read
            // back through the "HH:mm" formatter.
            mRestrictionStartTime = startCal.getTime();
            Calendar endCal = new GregorianCalendar(0, 0, 0, limitedTime.getEndHour(), limitedTime.getEndMin());
            mRestrictionEndTime = endCal.getTime();
        } else {
            mRestrictionStartTime = null;
            mRestrictionEndTime = null;
        }
        //日付
        mRestrictionStartDate = createRestrictionStartDate(data.getLimitedTime());
        mRestrictionEndDate = createRestrictionEndDate(data.getLimitedTime());
        //曜日
        if (data.getLimitedTime() != null && data.getLimitedTime().getOnDay() != null) {
            mOnDateTypeList = createOnDateTypeList(data.getLimitedTime().getOnDay());
        }

        //車両条件
        if (data.getLimitedCar() != null) {
            mCarData = new NTTurnRestrictionOutLinkRestrictionCarData(data.getLimitedCar());
        }
    }

    @Nullable
    public NTTurnRestrictionOutLinkRestrictionCarData getCarData() {
        return mCarData;
    }

    public String getCopyright() {
        return mCopyright;
    }

    @Nullable
    public List<WeekdayFlag> getOnDateTypeList() {
        return mOnDateTypeList;
    }

    @Nullable
    public String getRestrictionEndDate() {
        if (mRestrictionEndDate == null) {
            return null;
        }
        return DATE_FORMATTER.format(mRestrictionEndDate);
    }

    @Nullable
    public String getRestrictionEndTime() {
        if (mRestrictionEndTime == null) {
            return null;
        }
        return TIME_FORMATTER.format(mRestrictionEndTime);
    }

    @Nullable
    public String getRestrictionStartDate() {
        if (mRestrictionStartDate == null) {
            return null;
        }
        return DATE_FORMATTER.format(mRestrictionStartDate);
    }

    @Nullable
    public String getRestrictionStartTime() {
        if (mRestrictionStartTime == null) {
            return null;
        }
        return TIME_FORMATTER.format(mRestrictionStartTime);
    }

    public int getRestrictionType() {
        return mRestrictionType;
    }

    /**
     * Keeps every WeekdayFlag whose bit is set in onDay, in declaration order, then reverses the
     * list: if A is declared before B and both bits are set, the result is [B, A]. An onDay of 0
     * gives an empty list.
     */
    private List<WeekdayFlag> createOnDateTypeList(int onDay) {
        ArrayList<WeekdayFlag> onDateTypeList = new ArrayList<>();
        for (WeekdayFlag t : WeekdayFlag.values()) {
            if ((t.bit & onDay) != 0) {
                onDateTypeList.add(t);
            }
        }
        Collections.reverse(onDateTypeList);
        return onDateTypeList;
    }

    @Nullable
    private Date createRestrictionEndDate(NTTurnRestrictionOutLinkLimitedTime limitedTime) {
        Date endDate = null;
        if (limitedTime != null && limitedTime.getLimitedDate() != null && limitedTime.getLimitedDate().getEndMonth() != null
                && limitedTime.getLimitedDate().getEndDay() != null) {
            // Calendar months are zero-based, so a parsed month of 12 becomes 11; the day is used
            // as given, at midnight.
            int endMonth = limitedTime.getLimitedDate().getEndMonth() - 1;
            int endDay = limitedTime.getLimitedDate().getEndDay();
            endDate = new GregorianCalendar(0, endMonth, endDay, 0, 0).getTime();
        }
        return endDate;
    }

    /**
     * Same as createRestrictionEndDate but uses the begin month and day; returns null unless both
     * are present.
     */
    @Nullable
    private Date createRestrictionStartDate(NTTurnRestrictionOutLinkLimitedTime limitedTime) {
        Date startDate = null;
        if (limitedTime != null && limitedTime.getLimitedDate() != null && limitedTime.getLimitedDate().getBeginMonth() != null
                && limitedTime.getLimitedDate().getBeginDay() != null) {
            int startMonth = limitedTime.getLimitedDate().getBeginMonth() - 1;
            int startDay = limitedTime.getLimitedDate().getBeginDay();
            startDate = new GregorianCalendar(0, startMonth, startDay, 0, 0).getTime();
        }
        return startDate;
    }

    /**
     * True only when all four hour and minute values are non-null and begin differs from end, so
     * 08:00 to 08:00 counts as no window, while 22:00 to 06:00 is still accepted.
     */
    private boolean isLimitedTimeEnabled(NTTurnRestrictionOutLinkLimitedTime limitedTime) {
        boolean isEnabled = false;
        if (limitedTime != null && limitedTime.getBeginHour() != null && limitedTime.getBeginMin() != null
                && limitedTime.getEndHour() != null && limitedTime.getEndMin() != null) {
            if (!(limitedTime.getBeginHour().equals(limitedTime.getEndHour()) && limitedTime.getBeginMin().equals(limitedTime.getEndMin()))) {
                isEnabled = true;
            }
        }
        return isEnabled;
    }
}
