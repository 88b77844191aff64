/*
 * Identifies a frozen-road data version by a target time, a convert time and a data range. Both
 * times default to null, and the range is always DEFAULT_RANGE. Equality and hashing look only at
 * the target time and the range, so keys that differ only in convert time are equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.frozenroad;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * 凍結路面のKEY
 */
public class NTGridFrozenRoadKey {

    private static final Date DEFAULT_CONVERT_TIME     = null;
    private static final Date DEFAULT_TARGET_TIME      = null;
    /**
     * Every instance gets this range, because neither constructor takes another value.
     */
    private static final int  DEFAULT_RANGE            = 26;

    private final Date mTargetTime;

    private final Date mConvertTime;

    private final int  mDataRange;

    public NTGridFrozenRoadKey() {
        mTargetTime = DEFAULT_TARGET_TIME;
        mConvertTime = DEFAULT_CONVERT_TIME;
        mDataRange = DEFAULT_RANGE;
    }

    /**
     * Null arguments map to the null defaults, so calling this with two nulls gives the same key
     * as the no-argument constructor.
     */
    public NTGridFrozenRoadKey(Date targetTime, Date convertTime) {
        mTargetTime = targetTime != null ? targetTime : DEFAULT_TARGET_TIME;
        mConvertTime = convertTime != null ? convertTime : DEFAULT_CONVERT_TIME;
        mDataRange = DEFAULT_RANGE;
    }

    @Nullable
    public Date getConvertTime() {
        return mConvertTime;
    }

    /**
     * データ範囲を返す.
     * 常に固定値を返す.
     * @return データ範囲
     */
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
        if (o instanceof NTGridFrozenRoadKey) {
            return equals((NTGridFrozenRoadKey) o);
        }
        return false;
    }

    private boolean equals(NTGridFrozenRoadKey o) {
        // If exactly one side has a null target time, the keys are not equal.
        if (mTargetTime == null && o.getTargetTime() != null
                || mTargetTime != null && o.getTargetTime() == null) {
            return false;
        }

        // If both target times are null, only the ranges are compared; since the range is always
        // DEFAULT_RANGE, any two such keys are equal.
        if (mTargetTime == null && o.getTargetTime() == null) {
            return mDataRange == o.getDataRange();
        }

        return mTargetTime.equals(o.getTargetTime()) && mDataRange == o.getDataRange();
    }

    @Override
    public int hashCode() {
        // A null target time hashes to 0, which keeps all null-target keys equal under equals on
        // one hash. A non-null time gives the Date hash XOR the range, here 26.
        if (mTargetTime != null) {
            return mTargetTime.hashCode() ^ mDataRange;
        } else {
            return 0;
        }
    }
}
