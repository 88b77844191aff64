/*
 * Traffic congestion lookup key made of a request date and two flags, compared and hashed by all
 * three.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import androidx.annotation.Nullable;

import java.util.Date;

public class NTTrafficCongestionKey {

    private static final Date DEFAULT_REQUEST_DATE = new Date(0);

    private Date mRequestDate;
    private Boolean mVicsEnabled;
    private Boolean mProveEnabled;

    public NTTrafficCongestionKey(@Nullable Date requestDate, boolean vicsEnabled, boolean proveEnabled) {
        // A null date is stored as the epoch sentinel, so equals and hashCode never meet null;
        // getRequestDate maps the sentinel back to null, which means a real Date(0) also reads
        // back as null.
        mRequestDate = (requestDate != null) ? requestDate : DEFAULT_REQUEST_DATE;
        mVicsEnabled = vicsEnabled;
        mProveEnabled = proveEnabled;
    }

    @Nullable
    public Date getRequestDate() {
        if (mRequestDate.equals(DEFAULT_REQUEST_DATE)) {
            return null;
        }
        return mRequestDate;
    }

    public boolean isVicsEnabled() {
        return mVicsEnabled;
    }

    public boolean isProveEnabled() {
        return mProveEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTTrafficCongestionKey) {
            return equals((NTTrafficCongestionKey) obj);
        }
        return false;
    }

    private boolean equals(NTTrafficCongestionKey key) {
        // Dates match when they hold the same millisecond value, and the flags are boxed Booleans
        // compared by value.
        return mRequestDate.equals(key.mRequestDate)
                && mVicsEnabled.equals(key.isVicsEnabled())
                && mProveEnabled.equals(key.isProveEnabled());
    }

    @Override
    public int hashCode() {
        // Example: Boolean true hashes to 1231 and false to 1237, so two equal flags cancel under
        // XOR and the hash becomes the date's hash alone, while mixed flags contribute 1231 XOR
        // 1237.
        return mRequestDate.hashCode() ^ mVicsEnabled.hashCode() ^ mProveEnabled.hashCode();
    }
}
