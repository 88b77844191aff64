/*
 * Builds opened-road main info from a zip archive whose parts are protobuf geobuf data. Each part
 * is parsed into an NTGeoBufRoot, and its first feature's properties form an NTOpenedRoadProperty.
 * Roots are grouped into lists under equal properties. createFromProtoBufZip returns null if any
 * part fails, while createDefaultValue gives an empty map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufFeature;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTOpenedRoadMainInfo {

    private static final String KEY_ROAD_ID = "road_id";
    private static final String KEY_ROAD_NAME = "road_name";
    private static final String KEY_ORDINAL_NO = "ordinal_no";
    private static final String KEY_ATTR = "attr";
    private static final String KEY_MESH = "mesh";
    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_END_DATE = "end_date";

    /**
     * Each key is built from one part's first feature; parts whose properties are equal share one
     * list.
     */
    private Map<NTOpenedRoadProperty, List<NTGeoBufRoot>> mGeoBufMap;

    /**
     * コンストラクタ.
     */
    private NTOpenedRoadMainInfo(@NonNull Map<NTOpenedRoadProperty, List<NTGeoBufRoot>> geoBufMap) {
        mGeoBufMap = geoBufMap;
    }

    /**
     * NTOpenedRoadMainInfo を最小構成で生成して返す
     *
     * @return NTOpenedRoadMainInfo
     */
    public static NTOpenedRoadMainInfo createDefaultValue() {
        // Unlike a failed parse, which yields null, this gives a usable instance with an empty
        // map.
        return new NTOpenedRoadMainInfo(new HashMap<NTOpenedRoadProperty, List<NTGeoBufRoot>>());

    }

    /**
     * ProtoBuf形式のZip生データからNTOpenedRoadMainInfoを生成して返す
     *
     * @param protoBufZipRawData ZipされたProtoBufの生データ
     * @return NTOpenedRoadMainInfo
     */
    public static NTOpenedRoadMainInfo createFromProtoBufZip(final byte[] protoBufZipRawData) {
        // Null or zero-length input returns null before any unzip is tried.
        if (protoBufZipRawData == null || protoBufZipRawData.length == 0) {
            return null;
        }
        // Zipからデータを取り出す
        final Map<String, byte[]> unzipMap = new HashMap<>();
        // Each part is put in the map under its URI; a second part with the same URI would replace
        // the first.
        boolean isSuccess = ZipUtils.forEachPart(protoBufZipRawData, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String uri, byte[] data) {
                unzipMap.put(uri, data);
                return true;
            }
        });
        // A failed unzip returns null, and no partial map is kept.
        if (!isSuccess) {
            return null;
        }

        final Map<NTOpenedRoadProperty, List<NTGeoBufRoot>> geoBufMap = new HashMap<>();
        try {
            for (Map.Entry<String, byte[]> entry : unzipMap.entrySet()) {
                // HashMap iteration order is unspecified, so roots are not added to their lists in
                // archive order.
                NTGeoBufRoot geoBufRoot = NTGeoBufRoot.parse(Geobuf.Data.parseFrom(entry.getValue()));
                // One part with no features makes the whole result null, not just skips that part.
                if (geoBufRoot.getFeatures().isEmpty()) {
                    return null;
                }
                // 一つ目のFeatureのプロパティを使う
                NTGeoBufFeature feature = geoBufRoot.getFeatures().get(0);
                if (!hasRequiredProperties(feature)) {
                    return null;
                }
                // 16進文字列の属性を10進文字列に変換する
                final String attr = String.valueOf(Integer.parseInt(feature.getPropertyAsString(KEY_ATTR), 16));
                NTOpenedRoadProperty openedRoadProperty = NTOpenedRoadProperty.builder()
                        .roadId(feature.getPropertyAsString(KEY_ROAD_ID))
                        .roadName(feature.getPropertyAsString(KEY_ROAD_NAME))
                        .attr(attr)
                        .startDate(feature.getPropertyAsString(KEY_START_DATE))
                        .endDate(feature.getPropertyAsString(KEY_END_DATE))
                        .mesh(feature.getPropertyAsString(KEY_MESH))
                        .ordinalNo(feature.getPropertyAsLong(KEY_ORDINAL_NO))
                        .build();
                // A new list is created the first time a property appears; later parts with an
                // equal property are added to it, which relies on NTOpenedRoadProperty's equals
                // and hashCode.
                if (!geoBufMap.containsKey(openedRoadProperty)) {
                    geoBufMap.put(openedRoadProperty, new ArrayList<NTGeoBufRoot>());
                }
                geoBufMap.get(openedRoadProperty).add(geoBufRoot);
            }
        } catch (InvalidProtocolBufferException ignored) {
            // A protobuf parse failure in any part discards all parts already grouped.
            return null;
        }
        return new NTOpenedRoadMainInfo(geoBufMap);
    }

    /**
     * Requires road ID, road name, attr, start date and mesh as strings and ordinal number as a
     * long; end date is not checked here.
     */
    private static boolean hasRequiredProperties(NTGeoBufFeature feature) {
        if (!feature.hasPropertyAsString(KEY_ROAD_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_ROAD_NAME)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_ATTR)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_START_DATE)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_MESH)) {
            return false;
        }
        return feature.hasPropertyAsLong(KEY_ORDINAL_NO);
    }


    /**
     * GeoBufのマップを取得する
     *
     * @return GeoBufのマップ
     */
    public Map<NTOpenedRoadProperty, List<NTGeoBufRoot>> getGeoBufMap() {
        // Returns the held map itself, so changes a caller makes to it are seen by this instance.
        return mGeoBufMap;
    }
}
