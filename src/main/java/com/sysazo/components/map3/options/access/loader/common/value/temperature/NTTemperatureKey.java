/*
 * Key for temperature data made of an optional target time and a data range. Both constructors fix
 * the range at DEFAULT_RANGE, and a null target time stays null. Two keys are equal when their
 * times are both null or Date-equal and their ranges match.
 */
package com.sysazo.components.map3.options.access.loader.common.value.temperature;

import androidx.annotation.Nullable;

import java.util.Date;

public class NTTemperatureKey {
    private static final Date DEFAULT_TARGET_TIME = null;
    private static final int DEFAULT_RANGE = 25;

    private final Date mTargetTime;
    private final int mDataRange;

    public NTTemperatureKey() {
        mTargetTime = DEFAULT_TARGET_TIME;
        mDataRange = DEFAULT_RANGE;
    }

    public NTTemperatureKey(Date targetTime) {
        mTargetTime = targetTime == null ? DEFAULT_TARGET_TIME : targetTime;
        mDataRange = DEFAULT_RANGE;
    }

    public int getDataRange() {
        return mDataRange;
    }

    @Nullable
    public Date getTargetTime() {
        return mTargetTime;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTTemperatureKey) {
            return equals((NTTemperatureKey) o);
        } else {
            return false;
        }
    }

    private boolean equals(NTTemperatureKey key) {
        // Exactly one null time means the keys differ. Two null times fall through to comparing
        // ranges alone, and Date.equals is reached only when both times are set.
        if (((mTargetTime == null) && (key.getTargetTime() != null))
                || ((mTargetTime != null) && (key.getTargetTime() == null))) {
            return false;
        }
        if ((mTargetTime == null) && (key.getTargetTime() == null)) {
            return (mDataRange == key.getDataRange());
        }
        return (mTargetTime.equals(key.getTargetTime())) && (mDataRange == key.getDataRange());
    }

    @Override
    public int hashCode() {
        // The conditional binds looser than ^, so a null time hashes to 0 whatever the range, and
        // a set time hashes to its hash XOR the range. For example, two keys built without a time
        // both hash to 0 and are equal.
        return (mTargetTime == null) ? 0 : mTargetTime.hashCode() ^ mDataRange;
    }
}
