/*
 * Key for UV main data, identified by a convert-time string; equality and hash depend on that
 * string only.
 */
package com.sysazo.components.map3.options.access.loader.common.value.uvRays;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 紫外線本体データのキー
 */
public class NTUvRaysKey {

    private static final String DEFAULT_CONVERT_TIME = "";
    private final String mConvertTime;

    public NTUvRaysKey() {
        mConvertTime = DEFAULT_CONVERT_TIME;
    }

    public NTUvRaysKey(String convertTime) {
        // Null or empty input falls back to DEFAULT_CONVERT_TIME, so mConvertTime is never null
        // and hashCode can call it directly; a non-empty value is copied into a new String.
        mConvertTime = !TextUtils.isEmpty(convertTime) ? new String(convertTime) : DEFAULT_CONVERT_TIME;
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTUvRaysKey) {
            return equals((NTUvRaysKey) object);
        }
        return false;
    }

    private boolean equals(NTUvRaysKey key) {
        return TextUtils.equals(mConvertTime, key.getConvertTime());
    }

    @Override
    public int hashCode() {
        return mConvertTime.hashCode();
    }
}
