package com.sysazo.components.map3.options.access.loader.common.value.uvRays;

import layertype.UvRaysDataType;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

/**
 * 紫外線本体データ
 */
public class NTUvRaysMainInfo {

    private final String mConvertTime;
    private final Map<UvRaysDataType, byte[]> mUvRaysData;

    /**
     * Private, so instances come only from create, which builds the EnumMap.
     */
    private NTUvRaysMainInfo(@NonNull String convertTime, @NonNull Map<UvRaysDataType, byte[]> data) {
        mConvertTime = new String(convertTime);
        mUvRaysData = data;
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @NonNull
    public Map<UvRaysDataType, byte[]> getUvRaysData() {
        return mUvRaysData;
    }

    public static NTUvRaysMainInfo create(String convertTime, Map<String, byte[]> data) {
        if (TextUtils.isEmpty(convertTime) || data == null || data.size() == 0) {
            return null;
        }

        final UvRaysDataType[] kinds = UvRaysDataType.values();
        // 最後の1種類を除いた種類数とデータ数が一致するか確認
        if (kinds.length - 1 != data.size()) {
            return null;
        }

        // データを種類の順に割り当てて作成
        final Map<UvRaysDataType, byte[]> map = new EnumMap<>(UvRaysDataType.class);
        int i = 0;
        // Types are assigned by the iteration order of data.values(), not by the string keys. The
        // passed map must iterate in type order.
        for (byte[] bytes : data.values()) {
            final UvRaysDataType kind = kinds[i++];
            map.put(kind, bytes);
        }

        return new NTUvRaysMainInfo(convertTime, map);
    }
}
