/*
 * Holds a convert time and thunder byte arrays keyed by BookmarkDeleteDaoImpl enum constants.
 * Instances come only from create, which returns null for an empty convert time, a null or empty
 * map, or a map whose size differs from the number of constants.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder;

import traffic.regulation.BookmarkDeleteDaoImpl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

public class NTThunderMainInfo {

    private final String mConvertTime;
    private final Map<BookmarkDeleteDaoImpl, byte[]> mThunderData;

    private NTThunderMainInfo(String convertTime, Map<BookmarkDeleteDaoImpl, byte[]> serviceDataMap) {
        mConvertTime = convertTime;
        mThunderData = serviceDataMap;
    }

    public static NTThunderMainInfo create(String convertTime, Map<String, byte[]> thunderDataMap) {
        if (TextUtils.isEmpty(convertTime) || (thunderDataMap == null || thunderDataMap.size() == 0)) {
            return null;
        }
        final BookmarkDeleteDaoImpl[] serviceTypes = BookmarkDeleteDaoImpl.values();
        // Example: with three constants, a map of two or four entries yields null, while a map of
        // exactly three fills every constant's slot.
        if (serviceTypes.length != thunderDataMap.size()) {
            return null;
        }
        // Map values are assigned to the enum constants in iteration order.
        final Map<BookmarkDeleteDaoImpl, byte[]> thunderData = new EnumMap<>(BookmarkDeleteDaoImpl.class);
        int serviceIndex = 0;
        // The index cannot run past the array, because the size check above guarantees one value
        // per constant.
        for (byte[] data : thunderDataMap.values()) {
            thunderData.put(serviceTypes[serviceIndex], data);
            serviceIndex++;
        }
        return new NTThunderMainInfo(convertTime, thunderData);
    }

    @NonNull
    public String getConvertTime() {
        return mConvertTime;
    }

    @NonNull
    public Map<BookmarkDeleteDaoImpl, byte[]> getThunderData() {
        // Returns the internal EnumMap itself, so a change a caller makes to it is seen by every
        // other holder of this info.
        return mThunderData;
    }
}
