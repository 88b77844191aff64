/*
 * Builds the snow-depth payload: a convert time plus one byte array per SnowDepthTime constant,
 * held in an EnumMap. create returns null for an empty time, a null or empty map, or a map whose
 * size differs from the number of constants.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth;

import traffic.regulation.SnowDepthTime;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

public class NTSnowDepthMainInfo {
    private final String mConvertTime;
    private final Map<SnowDepthTime, byte[]> mSnowDepthData;

    private NTSnowDepthMainInfo(@NonNull String convertTime, @NonNull Map<SnowDepthTime, byte[]> snowDepthData) {
        mConvertTime = convertTime;
        mSnowDepthData = snowDepthData;
    }

    public static NTSnowDepthMainInfo create(String convertTime, Map<String, byte[]> rawRdsData) {
        if (TextUtils.isEmpty(convertTime) || rawRdsData == null || rawRdsData.size() == 0) {
            return null;
        }
        SnowDepthTime[] enumArray = SnowDepthTime.values();
        if (enumArray.length != rawRdsData.size()) {
            return null;
        }
        int index = 0;
        EnumMap<SnowDepthTime, byte[]> parsedRdsData = new EnumMap<>(SnowDepthTime.class);
        // Values are matched to constants by position, and the map's keys are ignored. The first
        // value from the iterator goes to the first declared constant, and so on. The caller's map
        // must therefore iterate in SnowDepthTime declaration order. For example, with three
        // constants and a three-entry LinkedHashMap, its second inserted value lands on the second
        // constant.
        for (byte[] data : rawRdsData.values()) {
            parsedRdsData.put(enumArray[index], data);
            index = index + 1;
        }
        return new NTSnowDepthMainInfo(convertTime, parsedRdsData);
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @NonNull
    public Map<SnowDepthTime, byte[]> getSnowDepthData() {
        return mSnowDepthData;
    }
}
