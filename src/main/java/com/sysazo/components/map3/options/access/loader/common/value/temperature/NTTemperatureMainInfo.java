/*
 * Builds the temperature payload: a convert time plus one byte array per TemperatureTime constant,
 * held in an EnumMap. The public constructor stores the given map directly. create instead
 * converts a string-keyed map and returns null for an empty time, a null or empty map, or a size
 * that differs from the constant count.
 */
package com.sysazo.components.map3.options.access.loader.common.value.temperature;

import weather.TemperatureTime;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

public class NTTemperatureMainInfo {
    private final String mConvertTime;
    private final Map<TemperatureTime, byte[]> mTemperatureData;

    public NTTemperatureMainInfo(@NonNull String convertTime, @NonNull Map<TemperatureTime, byte[]> temperatureData) {
        mConvertTime = convertTime;
        mTemperatureData = temperatureData;
    }

    public static NTTemperatureMainInfo create(String convertTime, Map<String, byte[]> rawRdsData) {
        if (TextUtils.isEmpty(convertTime) || rawRdsData == null || rawRdsData.size() == 0) {
            return null;
        }
        TemperatureTime[] enumArray = TemperatureTime.values();
        if (enumArray.length != rawRdsData.size()) {
            return null;
        }
        int index = 0;
        EnumMap<TemperatureTime, byte[]> parsedRdsData = new EnumMap<>(TemperatureTime.class);
        // Values are assigned by iteration position, not by key. The n-th value from the map goes
        // to the n-th declared constant, so the caller's map order must follow TemperatureTime's
        // declaration order. For example, with two constants, the first value goes to the first
        // constant.
        for (byte[] data : rawRdsData.values()) {
            parsedRdsData.put(enumArray[index], data);
            index = index + 1;
        }
        return new NTTemperatureMainInfo(convertTime, parsedRdsData);
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @NonNull
    public Map<TemperatureTime, byte[]> getTemperatureData() {
        return mTemperatureData;
    }
}
