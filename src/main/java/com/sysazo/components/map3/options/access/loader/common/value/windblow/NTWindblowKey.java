/*
 * Key for wind main data made of a target time and a data range; equality and hash use both, and
 * both constructors set the range to DEFAULT_RANGE.
 */
package com.sysazo.components.map3.options.access.loader.common.value.windblow;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * 風本体データのキー
 */
public class NTWindblowKey {

    /**
     * Taken once when the class is loaded, so every key built without a time, or with a null time,
     * shares this instant, and such keys compare equal.
     */
    private static final Date DEFAULT_TARGET_TIME = new Date();
    private static final int DEFAULT_RANGE = 25;

    private final Date mTargetTime;
    private final int mDataRange;

    public NTWindblowKey() {
        mTargetTime = DEFAULT_TARGET_TIME;
        mDataRange = DEFAULT_RANGE;
    }

    public NTWindblowKey(Date targetTime) {
        mTargetTime = targetTime != null ? targetTime : DEFAULT_TARGET_TIME;
        mDataRange = DEFAULT_RANGE;
    }

    public int getDataRange() {
        return mDataRange;
    }

    @NonNull
    public Date getTargetTime() {
        return mTargetTime;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTWindblowKey) {
            return equals((NTWindblowKey) object);
        }
        return false;
    }

    private boolean equals(NTWindblowKey key) {
        return mTargetTime.equals(key.getTargetTime()) &&
                mDataRange == key.getDataRange();
    }

    @Override
    public int hashCode() {
        // Combines the Date hash with the range by XOR, matching the two fields equals compares.
        return mTargetTime.hashCode() ^ mDataRange;
    }
}
