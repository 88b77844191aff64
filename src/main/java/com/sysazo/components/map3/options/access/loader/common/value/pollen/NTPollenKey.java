/*
 * Identifies a pollen dataset by three time strings (base, start and end) and serves as an
 * equality and hash key. Null or empty inputs become the shared default, so the fields are never
 * null and hashCode cannot throw.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen;

import android.text.TextUtils;

/**
 * 花粉飛散の効果を一意に判別できるクラス
 */
public class NTPollenKey {

    private static final String DEFAULT_TIME = "";

    private String mBaseTime = DEFAULT_TIME;
    private String mStartTime = DEFAULT_TIME;
    private String mEndTime = DEFAULT_TIME;

    public NTPollenKey() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof NTPollenKey) {
            return equals((NTPollenKey) obj);
        }
        return false;
    }

    private boolean equals(NTPollenKey key) {
        return TextUtils.equals(mBaseTime, key.getBaseTime())
                && TextUtils.equals(mStartTime, key.getStartTime())
                && TextUtils.equals(mEndTime, key.getEndTime());
    }

    public NTPollenKey(String baseTime, String startTime, String endTime) {
        // new String makes a separate copy of each given value. The ternary maps both null and
        // empty to DEFAULT_TIME, so a key built from (null, "", null) equals one made with the
        // no-argument constructor.
        mBaseTime = !TextUtils.isEmpty(baseTime) ? new String(baseTime) : DEFAULT_TIME;
        mStartTime = !TextUtils.isEmpty(startTime) ? new String(startTime) : DEFAULT_TIME;
        mEndTime = !TextUtils.isEmpty(endTime) ? new String(endTime) : DEFAULT_TIME;
    }

    public String getBaseTime() {
        return mBaseTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    @Override
    public int hashCode() {
        return mBaseTime.hashCode() ^ mStartTime.hashCode() ^ mEndTime.hashCode();
    }
}
