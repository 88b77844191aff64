/*
 * Groups map data by NTMapRegion, converting each region's raw bytes into an NTMapMainInfo in
 * createFromData. That factory returns null for a null or empty input map and silently drops
 * regions whose bytes NTMapMainInfo.create rejects. A non-null group can therefore still hold an
 * empty map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.HashMap;
import java.util.Map;

/**
 * 地図dataを内包しているクラス.
 */
public class NTMapMainInfoGroup {

    private Map<NTMapRegion, NTMapMainInfo> mMapMainInfoMap;

    private NTMapMainInfoGroup(@NonNull Map<NTMapRegion, NTMapMainInfo> mapMainInfoMap) {
        mMapMainInfoMap = mapMainInfoMap;
    }

    /**
     * マップグループのMap<Region, data>から生成.
     *
     * @param mapData マップグループのMap<Region, data>
     * @return 生成したマップグループ情報
     */
    public static NTMapMainInfoGroup createFromData(Map<NTMapRegion, byte[]> mapData) {
        if (mapData == null || mapData.isEmpty()) {
            return null;
        }
        final HashMap<NTMapRegion, NTMapMainInfo> mainInfoMap = new HashMap<>();
        for (Map.Entry<NTMapRegion, byte[]> regionDataEntry : mapData.entrySet()) {
            final NTMapMainInfo mapMainInfo = NTMapMainInfo.create(regionDataEntry.getValue());
            if (mapMainInfo != null) {
                // Example: input {A: 2 bytes, B: empty array} gives a group containing only A. The
                // entries go into a new HashMap, but the byte arrays are shared with the input.
                mainInfoMap.put(regionDataEntry.getKey(), mapMainInfo);
            }
        }
        return new NTMapMainInfoGroup(mainInfoMap);
    }

    /**
     * Main情報のMapを取得.
     *
     * @return Main情報のMap
     */
    public Map<NTMapRegion, NTMapMainInfo> getMainInfoMap() {
        return mMapMainInfoMap;
    }

}
