/*
 * Immutable key pairing a timestamp with an integer range. Equality and hash both use exactly
 * those two values. A null timestamp is replaced by the epoch-zero default, so the stored
 * timestamp is never null and equals and hashCode can call it directly.
 */
package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo;

import androidx.annotation.NonNull;

import java.util.Date;

public class NTCrowdInfoKey {

    public static final Date DEFAULT_TIME_STAMP = new Date(0);

    private final int mRange;
    private final Date mTimeStamp;

    public NTCrowdInfoKey() {
        mTimeStamp = DEFAULT_TIME_STAMP;
        mRange = 0;
    }

    public NTCrowdInfoKey(Date timeStamp, int range) {
        mTimeStamp = (timeStamp == null) ? DEFAULT_TIME_STAMP : timeStamp;
        mRange = range;
    }

    @NonNull
    public int getRange() {
        return mRange;
    }

    @NonNull
    public Date getTimeStamp() {
        return mTimeStamp;
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes: equal keys always give equal hashes, though distinct keys may
        // still collide.
        return mTimeStamp.hashCode() ^ mRange;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTCrowdInfoKey) {
            return equals((NTCrowdInfoKey) o);
        }
        return false;
    }

    private boolean equals(NTCrowdInfoKey key) {
        return mTimeStamp.equals(key.getTimeStamp()) && mRange == key.getRange();
    }
}
