/*
 * Decodes a zip archive of Geobuf protobuf entries into a map from route section properties to the
 * geometry roots of that section. Each entry is parsed into one root, the first feature's
 * properties are read into an NTTrainRouteProperty used as the map key, and roots with equal
 * properties share one list. Empty input, an unreadable zip, bad protobuf, a root with no features
 * or a missing required property each make the factory return null instead of a partial result.
 * createDefaultValue gives an instance with an empty map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trainroute;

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
 * キャッシュに格納された経路ノード情報
 */
public class NTTrainRouteMainInfo {

    /**
     * Property keys read from each feature; hasRequiredProperties demands all eight before an
     * entry is accepted.
     */
    private static final String KEY_COMPANY_ID = "company_id";
    private static final String KEY_COMPANY_NAME = "company_name";
    private static final String KEY_RELLINE_ID = "relline_id";
    private static final String KEY_RELLINE_NAME = "relline_name";
    private static final String KEY_RELLINE_COLOR = "relline_color";
    private static final String KEY_DEP_NODE_ID = "dep_node_id";
    private static final String KEY_ARV_NODE_ID = "arv_node_id";
    private static final String KEY_COURSE_SEQ_NO = "course_seq_no";

    /**
     * Keys compare only by line id and course sequence number, so entries for the same section
     * share one list.
     */
    private Map<NTTrainRouteProperty, List<NTGeoBufRoot>> mGeoBufMap;

    /**
     * デフォルトコンストラクタ
     *
     * @param geoBufMap 経路ノードジオメトリ情報
     */
    private NTTrainRouteMainInfo(@NonNull Map<NTTrainRouteProperty, List<NTGeoBufRoot>> geoBufMap) {
        mGeoBufMap = geoBufMap;
    }

    /**
     * デフォルト値の経路ノード情報のインスタンス生成
     *
     * @return デフォルト値の経路ノード情報
     */
    public static NTTrainRouteMainInfo createDefaultValue() {
        // An empty map rather than null, so getGeoBufMap can be iterated without a null check.
        return new NTTrainRouteMainInfo(new HashMap<>());
    }

    /**
     * ProtoBufの圧縮情報からインスタンスを生成する
     *
     * @param data protoBufの圧縮情報
     * @return コンストラクタで生成された経路ノード情報のオブジェクト
     */
    public static NTTrainRouteMainInfo createFromProtoBufZip(byte[] data) {
        // Null or zero-length input gives null before any unzipping.
        if (null == data || data.length == 0) {
            return null;
        }
        // zip解凍をして、一つ一つのprotobuf情報を取得
        final Map<String, byte[]> unzipMap = new HashMap<>();
        // Each entry's bytes are stored by file name, a later entry with the same name replacing
        // an earlier one; if forEachPart reports failure, the method returns null.
        if (!ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] data) {
                unzipMap.put(fileName, data);
                return true;
            }
        })) {
            return null;
        }

        // 取得したprotobuf情報をパースして、NTGeoBufRootのマップを生成する
        Map<NTTrainRouteProperty, List<NTGeoBufRoot>> geoBufMap = new HashMap<>();
        try {
            // HashMap iteration order is unspecified, so roots in each list need not follow the
            // order of entries in the archive.
            for (Map.Entry<String, byte[]> entry : unzipMap.entrySet()) {
                NTGeoBufRoot geoBufRoot = NTGeoBufRoot.parse(Geobuf.Data.parseFrom(entry.getValue()));
                // Only the first feature of each root supplies the properties; a root with no
                // features throws IndexOutOfBoundsException, which the catch below handles.
                final NTGeoBufFeature feature = (NTGeoBufFeature) geoBufRoot.getFeatures().get(0);

                // One entry lacking a required property discards the whole archive, not just that
                // entry.
                if (!hasRequiredProperties(feature)) {
                    return null;
                }
                NTTrainRouteProperty property = NTTrainRouteProperty.builder()
                        .companyId(feature.getPropertyAsString(KEY_COMPANY_ID))
                        .companyName(feature.getPropertyAsString(KEY_COMPANY_NAME))
                        .rellineId(feature.getPropertyAsString(KEY_RELLINE_ID))
                        .rellineName(feature.getPropertyAsString(KEY_RELLINE_NAME))
                        .rellineColor(feature.getPropertyAsString(KEY_RELLINE_COLOR))
                        .departureNodeId(feature.getPropertyAsString(KEY_DEP_NODE_ID))
                        .arrivalNodeId(feature.getPropertyAsString(KEY_ARV_NODE_ID))
                        .courseSeqNo(feature.getPropertyAsLong(KEY_COURSE_SEQ_NO))
                        .build();
                // Creates the list the first time a key is seen. For example, two entries with
                // line id "A" and sequence number 1 but different company names land in one list,
                // and the map keeps the property built from whichever was processed first.
                if (!geoBufMap.containsKey(property)) {
                    geoBufMap.put(property, new ArrayList<NTGeoBufRoot>());
                }
                geoBufMap.get(property).add(geoBufRoot);
            }
        } catch (InvalidProtocolBufferException | IndexOutOfBoundsException e) {
            // Entries already added are dropped; the caller gets null, never a partly filled map.
            return null;
        }
        return new NTTrainRouteMainInfo(geoBufMap);
    }

    /**
     * 描画に必要なプロパティ系が情報として存在しているか検証する
     *
     * @param feature 検証対象のFeature系
     * @return 必須情報がすべて入っていればtrue
     */
    private static boolean hasRequiredProperties(NTGeoBufFeature feature) {
        // Checks the seven string keys and then the long key, returning false at the first one
        // absent.
        if (!feature.hasPropertyAsString(KEY_COMPANY_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_COMPANY_NAME)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_RELLINE_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_RELLINE_NAME)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_RELLINE_COLOR)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_DEP_NODE_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_ARV_NODE_ID)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_COURSE_SEQ_NO)) {
            return false;
        }
        return true;
    }

    /**
     * Geobufのマップを取得する
     *
     * @return Geobufのマップ
     */
    public Map<NTTrainRouteProperty, List<NTGeoBufRoot>> getGeoBufMap() {
        // Returns the held map itself, so changes made through it are seen by this instance.
        return mGeoBufMap;
    }
}
