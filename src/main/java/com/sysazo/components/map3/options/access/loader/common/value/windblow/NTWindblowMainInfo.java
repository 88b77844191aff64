/*
 * Builds wind main data by pairing the byte arrays of a string-keyed map with WindblowTime
 * constants in declaration order; create returns null for empty or mis-sized input, and otherwise
 * the instance exposes the time string and the enum-keyed map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.windblow;

import maptype.WindblowTime;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

/**
 * 風本体データ
 */
public class NTWindblowMainInfo {

    private final String mConvertTime;
    private final Map<WindblowTime, byte[]> mWindblowData;

    public NTWindblowMainInfo(@NonNull String convertTime, @NonNull Map<WindblowTime, byte[]> data) {
        mConvertTime = convertTime;
        mWindblowData = data;
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @NonNull
    public Map<WindblowTime, byte[]> getWindblowData() {
        return mWindblowData;
    }

    public static NTWindblowMainInfo create(String convertTime, Map<String, byte[]> data) {
        if (TextUtils.isEmpty(convertTime) || data == null || data.size() == 0) {
            return null;
        }

        final WindblowTime[] kinds = WindblowTime.values();
        // 種類数とデータ数が一致するか確認
        if (kinds.length != data.size()) {
            return null;
        }

        // データを種類の順に割り当てて作成
        final Map<WindblowTime, byte[]> map = new EnumMap<>(WindblowTime.class);
        int i = 0;
        // String keys are ignored; the map's iteration order decides which array goes with which
        // constant.
        for (byte[] bytes : data.values()) {
            final WindblowTime kind = kinds[i++];
            map.put(kind, bytes);
        }

        return new NTWindblowMainInfo(convertTime, map);
    }
}
