/*
 * Key for snow-depth data, identified only by its convert-time string. A null or empty argument is
 * normalised to DEFAULT_CONVERT_TIME, so the no-argument key and keys built from null or "" are
 * equal and share a hash.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class NTSnowDepthKey {
    private static final String DEFAULT_CONVERT_TIME = "";

    private final String mConvertTime;

    public NTSnowDepthKey() {
        mConvertTime = DEFAULT_CONVERT_TIME;
    }

    public NTSnowDepthKey(String convertTime) {
        mConvertTime = !TextUtils.isEmpty(convertTime) ? new String(convertTime) : DEFAULT_CONVERT_TIME;
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTSnowDepthKey) {
            return equals((NTSnowDepthKey) o);
        } else {
            return false;
        }
    }

    /**
     * Compares the convert-time strings only; TextUtils.equals would also treat two nulls as
     * equal, though neither constructor leaves the field null.
     */
    private boolean equals(NTSnowDepthKey key) {
        return TextUtils.equals(mConvertTime, key.getConvertTime());
    }

    @Override
    public int hashCode() {
        // Both constructors always assign a non-null string, so no null check is needed before
        // hashing.
        return mConvertTime.hashCode();
    }
}
