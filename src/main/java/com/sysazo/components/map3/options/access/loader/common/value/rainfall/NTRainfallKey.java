/*
 * An immutable key made of an optional convert time and a detail flag. Both fields go into equals
 * and hashCode, so keys built from equal values find the same map entry.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import androidx.annotation.Nullable;

/**
 * 降雨データのキー(変換時刻と詳細強度の有無).<br>
 * The no-argument key stands for the latest data, which has no convert time yet.
 */
public class NTRainfallKey {

    @Nullable
    private final String mConvertTime;
    private final boolean mIsDetail;

    /**
     * Any other key built with a null time and false is equal to this one, so every no-argument
     * key finds one shared entry.
     */
    public NTRainfallKey() {
        this(null, false);
    }

    public NTRainfallKey(@Nullable String convertTime, boolean isDetail) {
        mConvertTime = convertTime;
        mIsDetail = isDetail;
    }

    @Nullable
    public String getConvertTime() {
        return mConvertTime;
    }

    public boolean isDetail() {
        return mIsDetail;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTRainfallKey)) {
            return false;
        }
        NTRainfallKey key = (NTRainfallKey) o;
        return mIsDetail == key.mIsDetail
                && (mConvertTime == null ? key.mConvertTime == null : mConvertTime.equals(key.mConvertTime));
    }

    @Override
    public int hashCode() {
        // With a null time the hash is only the flag bit: 1 when detail is set, 0 when it is not.
        return (mConvertTime == null ? 0 : mConvertTime.hashCode()) ^ (mIsDetail ? 1 : 0);
    }
}
