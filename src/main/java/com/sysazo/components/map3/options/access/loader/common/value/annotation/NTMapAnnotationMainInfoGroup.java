/*
 * Builds a map from map region to parsed annotation main info. createFromData parses each byte
 * array, keeps only entries that parse and report root data, and falls back to one placeholder
 * entry when none survive. createFromMainInfoMap wraps a caller's map without any checks.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.HashMap;
import java.util.Map;

public class NTMapAnnotationMainInfoGroup {

    private Map<NTMapRegion, NTMapAnnotationMainInfo> mAnnotationMainInfoMap;

    private NTMapAnnotationMainInfoGroup(@NonNull Map<NTMapRegion, NTMapAnnotationMainInfo> annotationMainInfoMap) {
        mAnnotationMainInfoMap = annotationMainInfoMap;
    }

    public static NTMapAnnotationMainInfoGroup createFromData(Map<NTMapRegion, byte[]> mainInfoDataMap) {
        if (mainInfoDataMap == null || mainInfoDataMap.size() == 0) {
            return null;
        }
        Map<NTMapRegion, NTMapAnnotationMainInfo> mainInfoMap = new HashMap<>();
        for (Map.Entry<NTMapRegion, byte[]> entry : mainInfoDataMap.entrySet()) {
            NTMapAnnotationMainInfo mainInfo = NTMapAnnotationMainInfo.createFromData(entry.getValue());
            // Entries whose bytes are empty or unparsable, or whose root reports no data, are
            // dropped; for example {A: valid, B: empty bytes} yields {A: info}.
            if (mainInfo != null && mainInfo.getAnnotationRoot().hasRootData()) {
                mainInfoMap.put(entry.getKey(), mainInfo);
            }
        }
        if (mainInfoMap.isEmpty()) {
            // A non-empty input therefore never yields an empty map: {A: empty bytes} becomes
            // {empty region: shared empty main info}.
            mainInfoMap.put(NTMapRegion.createEmptyRegion(), NTMapAnnotationMainInfo.createEmpty());
        }
        return new NTMapAnnotationMainInfoGroup(mainInfoMap);
    }

    public static NTMapAnnotationMainInfoGroup createFromMainInfoMap(@NonNull Map<NTMapRegion, NTMapAnnotationMainInfo> mainInfoMap) {
        return new NTMapAnnotationMainInfoGroup(mainInfoMap);
    }

    public Map<NTMapRegion, NTMapAnnotationMainInfo> getAnnotationMainInfoMap() {
        return mAnnotationMainInfoMap;
    }
}
