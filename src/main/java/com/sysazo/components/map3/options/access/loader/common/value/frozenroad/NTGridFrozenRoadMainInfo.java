/*
 * Holds frozen-road data for one convert time, with one byte array per FrozenRoadDataCategory.
 * create builds it from a string-keyed map and returns null when the input is unusable.
 */
package com.sysazo.components.map3.options.access.loader.common.value.frozenroad;

import traffic.regulation.FrozenRoadDataCategory;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

/**
 * 凍結路面のメイン情報
 */
public class NTGridFrozenRoadMainInfo {

    private final String                          mConvertTime;
    private final Map<FrozenRoadDataCategory, byte[]> mFrozenRoadData;

    public NTGridFrozenRoadMainInfo(@NonNull String convertTime, @NonNull Map<FrozenRoadDataCategory, byte[]> data) {
        mConvertTime = convertTime;
        mFrozenRoadData = data;
    }

    public static NTGridFrozenRoadMainInfo create(String convertTime, Map<String, byte[]> dataList) {
        // An empty convert time, or a null or empty map, yields no object.
        if (TextUtils.isEmpty(convertTime) || dataList == null || dataList.size() == 0) {
            return null;
        }
        FrozenRoadDataCategory category;
        FrozenRoadDataCategory[] categories = FrozenRoadDataCategory.values();
        // Requires exactly one entry per category; with three categories, for example, a map of
        // two or four entries returns null.
        if (categories.length != dataList.size()) {
            return null;
        }
        // データは列挙の宣言順に対応付ける
        Map<FrozenRoadDataCategory, byte[]> map = new EnumMap<>(FrozenRoadDataCategory.class);
        int index = 0;
        // The map's keys are not consulted: the first value in the map's iteration order goes to
        // the first declared category, the second to the second, and so on.
        for (byte[] data : dataList.values()) {
            category = categories[index];
            map.put(category, data);
            index++;
        }
        return new NTGridFrozenRoadMainInfo(convertTime, map);
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @NonNull
    public Map<FrozenRoadDataCategory, byte[]> getFrozenRoadData() {
        // Returns the stored map itself, so changes made through it are shared.
        return mFrozenRoadData;
    }
}
