/*
 * Parses a zipped payload, whose parts are Geobuf messages, into bus route data for one mesh.
 * createFromProtoBufZip first collects every zip part by name. It then parses each part, reads the
 * first feature's eight required properties into an NTBusRouteProperty, and appends the parsed
 * root to the list for that property. A missing property, a protobuf error or a part with no
 * features makes the whole result null, never a partial map. Grouping follows NTBusRouteProperty's
 * equals, which checks only course ID and sequence number, so parts that share those two values go
 * into one list.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute;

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

/**
 * メッシュごとのバスルート本体情報のデータクラス.
 */
public class NTBusRouteMainInfo {
    /** Feature に紐づく必須プロパティ. */
    private static final String KEY_COMPANY_ID = "company_id";
    private static final String KEY_COMPANY_NAME = "company_name";
    private static final String KEY_COURSE_DIR = "course_dir";
    private static final String KEY_COURSE_TYPE = "course_type";
    private static final String KEY_COURSE_ID = "course_id";
    private static final String KEY_COURSE_NUMBER = "course_number";
    private static final String KEY_COURSE_SEQ_NO = "course_seq_no";
    private static final String KEY_MAX_SECTION_DISTANCE = "max_section_distance";

    /** プロパティごとのGeoBufMap. */
    private Map<NTBusRouteProperty, List<NTGeoBufRoot>> mGeoBufMap;


    /**
     * The map is stored as passed, so the instance and whoever built the map share it.
     */
    private NTBusRouteMainInfo(@NonNull Map<NTBusRouteProperty, List<NTGeoBufRoot>> geoBufMap) {
        mGeoBufMap = geoBufMap;
    }

    /**
     * Gives a non-null instance with an empty, modifiable map, for callers that need a value when
     * nothing could be parsed.
     */
    public static NTBusRouteMainInfo createDefaultValue() {
        return new NTBusRouteMainInfo(new HashMap<>());
    }


    /**
     * protobuf でパースしインスタンスを作成する.
     *
     * @param data パース対象の data.
     * @return パース後のインスタンス.
     */
    public static NTBusRouteMainInfo createFromProtoBufZip(byte[] data) {
        // Null or zero-length input returns null, not the default value.
        if (data == null || data.length == 0) {
            return null;
        }
        // zip の各パートを名前ごとに map 化
        final Map<String, byte[]> map = new HashMap<>();
        // The callback only stores each part and returns true. A later part with the same name
        // replaces the earlier one in the map, and a false result from forEachPart makes the
        // method return null.
        if (!ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String key, byte[] data) {
                map.put(key, data);
                return true;
            }
        })) {
            return null;
        }
        // プロパティごとにデータをパース
        final Map<NTBusRouteProperty, List<NTGeoBufRoot>> geoBufMap = new HashMap<>();
        try {
            // HashMap iteration order is not defined, so the order of roots within one property's
            // list need not match the order of the parts in the zip.
            for (Map.Entry<String, byte[]> entry : map.entrySet()) {
                // データのパース
                NTGeoBufRoot parseRoot = NTGeoBufRoot.parse(Geobuf.Data.parseFrom(entry.getValue()));
                // バスルート情報は１つの要素
                NTGeoBufFeature feature = parseRoot.getFeatures().get(0);
                // One part without the required properties discards the results of every part,
                // including those already parsed.
                if (!hasRequiredProperties(feature)) {
                    return null;
                }
                // 本体 GeoBuf が持つ プロパティ
                NTBusRouteProperty property = NTBusRouteProperty.builder()
                        .companyId(feature.getPropertyAsString(KEY_COMPANY_ID))
                        .companyName(feature.getPropertyAsString(KEY_COMPANY_NAME))
                        .courseDir(feature.getPropertyAsString(KEY_COURSE_DIR))
                        .courseType(feature.getPropertyAsString(KEY_COURSE_TYPE))
                        .courseId(feature.getPropertyAsString(KEY_COURSE_ID))
                        .courseNumber(feature.getPropertyAsString(KEY_COURSE_NUMBER))
                        .courseSeqNo(feature.getPropertyAsLong(KEY_COURSE_SEQ_NO))
                        .maxSectionDistance(feature.getPropertyAsLong(KEY_MAX_SECTION_DISTANCE))
                        .build();
                // proto buf パース後本体 GeoBuf のリスト
                List<NTGeoBufRoot> geoBufList = geoBufMap.get(property);
                // The first part seen for a property creates its list, and later equal properties
                // append to that same list.
                if (geoBufList == null) {
                    geoBufList = new ArrayList<>();
                    geoBufMap.put(property, geoBufList);
                }
                geoBufList.add(parseRoot);
            }
        } catch (InvalidProtocolBufferException | IndexOutOfBoundsException e) {
            return null;
        }
        return new NTBusRouteMainInfo(geoBufMap);
    }

    /**
     * 本体情報取得に必要なプロパティを保持しているか？
     *
     * @param feature 対象のデータ feature
     * @return true: 保持している
     */
    private static boolean hasRequiredProperties(NTGeoBufFeature feature) {
        // Each property is checked with the same type its getter uses later (six as strings, the
        // sequence number and section distance as longs), so the builder below reads only
        // properties that exist.
        if (!feature.hasPropertyAsString(KEY_COMPANY_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_COMPANY_NAME)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_COURSE_DIR)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_COURSE_TYPE)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_COURSE_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_COURSE_NUMBER)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_COURSE_SEQ_NO)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_MAX_SECTION_DISTANCE)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the internal map itself, so changes a caller makes to it change this instance.
     */
    public Map<NTBusRouteProperty, List<NTGeoBufRoot>> getGeoBufMap() {
        return mGeoBufMap;
    }
}
