package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import traffic.regulation.RainfallTime;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumMap;
import java.util.Map;

/**
 * 降雨データ本体(1メッシュ分).
 */
public class NTRainfallMainInfo {

    private final String mConvertTime;
    private final Map<RainfallTime, byte[]> mRainfallData;

    public NTRainfallMainInfo(@NonNull String convertTime, @NonNull Map<RainfallTime, byte[]> rainfallData) {
        mConvertTime = convertTime;
        mRainfallData = rainfallData;
    }

    /**
     * The i-th part in the map's iteration order goes to the i-th time; the keys are not read.
     *
     * @return null for an empty convert time, no parts, or a part count other than the number of
     * times
     */
    @Nullable
    public static NTRainfallMainInfo create(@Nullable String convertTime, @Nullable Map<String, byte[]> rawData) {
        if (TextUtils.isEmpty(convertTime) || rawData == null || rawData.isEmpty()) {
            return null;
        }
        RainfallTime[] times = RainfallTime.values();
        if (times.length != rawData.size()) {
            return null;
        }
        Map<RainfallTime, byte[]> data = new EnumMap<>(RainfallTime.class);
        int index = 0;
        for (byte[] part : rawData.values()) {
            data.put(times[index++], part);
        }
        return new NTRainfallMainInfo(convertTime, data);
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @NonNull
    public Map<RainfallTime, byte[]> getRainfallData() {
        return mRainfallData;
    }
}
