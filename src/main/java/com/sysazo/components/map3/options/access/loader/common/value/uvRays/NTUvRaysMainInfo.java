/*
 * Builds UV main data by pairing the byte arrays of a string-keyed map with UvRaysTime constants
 * in declaration order; create returns null when the input does not fit, and otherwise the
 * instance exposes the time string and the enum-keyed map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.uvRays;

import traffic.regulation.UvRaysTime;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

/**
 * 紫外線本体データ
 */
public class NTUvRaysMainInfo {

    private final String mConvertTime;
    private final Map<UvRaysTime, byte[]> mUvRaysData;

    private NTUvRaysMainInfo(@NonNull String convertTime, @NonNull Map<UvRaysTime, byte[]> data) {
        mConvertTime = new String(convertTime);
        mUvRaysData = data;
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @NonNull
    public Map<UvRaysTime, byte[]> getUvRaysData() {
        return mUvRaysData;
    }

    public static NTUvRaysMainInfo create(String convertTime, Map<String, byte[]> data) {
        if (TextUtils.isEmpty(convertTime) || data == null || data.size() == 0) {
            return null;
        }

        final UvRaysTime[] kinds = UvRaysTime.values();
        // 最後の1種類を除いた種類数とデータ数が一致するか確認
        if (kinds.length - 1 != data.size()) {
            return null;
        }

        // データを種類の順に割り当てて作成
        final Map<UvRaysTime, byte[]> map = new EnumMap<>(UvRaysTime.class);
        int i = 0;
        // String keys are ignored; the iteration order of the given map decides which array goes
        // with which constant.
        for (byte[] bytes : data.values()) {
            final UvRaysTime kind = kinds[i++];
            map.put(kind, bytes);
        }

        return new NTUvRaysMainInfo(convertTime, map);
    }
}
