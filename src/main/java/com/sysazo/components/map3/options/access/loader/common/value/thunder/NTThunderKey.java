/*
 * Thunder lookup key holding a single convert-time string, with equality and hashing based on that
 * string alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class NTThunderKey {
    private static final String DEFAULT_CONVERT_TIME = "";

    private final String mConvertTime;

    public NTThunderKey() {
        mConvertTime = DEFAULT_CONVERT_TIME;
    }

    public NTThunderKey(String convertTime) {
        // Null and empty input both fall back to the default constant, so such keys equal each
        // other and a key built with the no-argument constructor; non-empty input is copied into a
        // new String instance.
        mConvertTime =!TextUtils.isEmpty(convertTime) ? new String(convertTime) : DEFAULT_CONVERT_TIME;
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTThunderKey) {
            return equals((NTThunderKey) obj);
        }
        return false;
    }

    private boolean equals(NTThunderKey key) {
        return TextUtils.equals(mConvertTime, key.getConvertTime());
    }

    @Override
    public int hashCode() {
        // Cannot throw, because both constructors always assign a non-null value.
        return mConvertTime.hashCode();
    }
}
