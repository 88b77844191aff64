/*
 * Unpacks a zip of Geobuf parts into a map from each line label's properties to its line geometry.
 * createFromProtoBufZip unzips every part into memory, parses each part to an NTGeoBufRoot, and
 * keeps only features that carry all required properties. Each kept feature is keyed by an
 * NTAnnotationAlongLineProperty, whose equality rests on mesh, ordinal number and count ID. Null
 * or empty input, an unzip failure or a parse error in any part yields null rather than a partial
 * result; createDefaultValue gives an empty instance instead.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationalongline;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufFeature;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufGeometry;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot;

import java.util.HashMap;
import java.util.Map;

/**
 * コンテンツ線ラベルのメイン情報
 */
public class NTAnnotationAlongLineMainInfo {

    //========================================
    // 定数定義
    //========================================
    private static final String KEY_ORG_MESH = "mesh";
    private static final String KEY_ORDINAL_NO = "ordinal_no";
    private static final String KEY_LINE_NTJCODE = "line_ntjcode";
    private static final String KEY_MAIN_NAME_NTJCODE = "main_name_ntjcode";
    private static final String KEY_SUB_NAME_NTJCODE = "sub_name_ntjcode";
    private static final String KEY_MAIN_NAME = "main_name";
    private static final String KEY_SUB_NAME = "sub_name";
    private static final String KEY_COUNT_ID = "count_id";
    private static final String KEY_TARGET_INDEX = "target_index";

    //========================================
    // フィールド
    //========================================

    private Map<NTAnnotationAlongLineProperty, NTGeoBufGeometry> mGeoBufMap;

    //========================================
    // メソッド
    //========================================

    private NTAnnotationAlongLineMainInfo(@NonNull Map<NTAnnotationAlongLineProperty, NTGeoBufGeometry> geoBufMap) {
        // The map is stored as passed, so getGeoBufMap exposes this same instance.
        mGeoBufMap = geoBufMap;
    }

    /**
     * Backed by an empty HashMap, for when nothing has been loaded, where createFromProtoBufZip
     * would return null.
     */
    public static NTAnnotationAlongLineMainInfo createDefaultValue() {
        return new NTAnnotationAlongLineMainInfo(new HashMap<NTAnnotationAlongLineProperty, NTGeoBufGeometry>());
    }

    public static NTAnnotationAlongLineMainInfo createFromProtoBufZip(byte[] zipData) {
        if (zipData == null || zipData.length == 0) {
            return null;
        }

        // Keyed by part name, so a later part with a repeated name replaces the earlier part's
        // bytes.
        final Map<String, byte[]> unzipMap = new HashMap<>();

        // Zipを展開
        boolean isSuccess = ZipUtils.forEachPart(zipData, new ZipUtils.PartCallback() {

            @Override
            public boolean onPartCompletion(String name, byte[] plainData) {
                unzipMap.put(name, plainData);
                return true;
            }
        });
        // On unzip failure, any parts already collected are discarded.
        if (!isSuccess) {
            return null;
        }

        // ライン線のGeoBufをParseして入れる。
        Map<NTAnnotationAlongLineProperty, NTGeoBufGeometry> geoBufMap = new HashMap<>();
        try {
            // HashMap iteration order is unspecified, so when two parts hold features with equal
            // keys, which one counts as first does not follow the order of parts in the zip.
            for (Map.Entry<String, byte[]> entry : unzipMap.entrySet()) {
                Geobuf.Data protoBufData = Geobuf.Data.parseFrom(entry.getValue());
                NTGeoBufRoot root = NTGeoBufRoot.parse(protoBufData);
                for (NTGeoBufFeature feature : root.getFeatures()) {
                    // A feature missing any of the eight checked properties is skipped without
                    // error; target_index is not among them, so it is read as JSON without a
                    // presence check.
                    if (!hasRequiredProperties(feature)) {
                        continue;
                    }

                    // Two features with the same mesh, ordinal number and count ID build equal
                    // keys even if their codes or names differ, e.g. mesh "m", ordinal 1, count 5
                    // with different main names.
                    NTAnnotationAlongLineProperty property = NTAnnotationAlongLineProperty.builder()
                            .mesh(feature.getPropertyAsString(KEY_ORG_MESH))
                            .ordinalNo(feature.getPropertyAsLong(KEY_ORDINAL_NO))
                            .lineNtjCode(feature.getPropertyAsLong(KEY_LINE_NTJCODE))
                            .mainNameNtjCode(feature.getPropertyAsLong(KEY_MAIN_NAME_NTJCODE))
                            .subNameNtjCode(feature.getPropertyAsLong(KEY_SUB_NAME_NTJCODE))
                            .mainName(feature.getPropertyAsString(KEY_MAIN_NAME))
                            .subName(feature.getPropertyAsString(KEY_SUB_NAME))
                            .countId(feature.getPropertyAsLong(KEY_COUNT_ID))
                            .targetIndex(feature.getPropertyAsJson(KEY_TARGET_INDEX))
                            .build();
                    // 同一IDがあれば先勝ちさせる。
                    if (!geoBufMap.containsKey(property)) {
                        // Only the geometry is stored as the value; the feature's property values
                        // survive only inside the key.
                        geoBufMap.put(property, feature.getGeometry());
                    }
                }
            }
        } catch (InvalidProtocolBufferException | IndexOutOfBoundsException e) {
            // One malformed part discards the whole result, including features already parsed from
            // other parts.
            return null;
        }

        return new NTAnnotationAlongLineMainInfo(geoBufMap);
    }

    /**
     * Presence is checked with the same typed accessors the builder chain reads with, so each of
     * those reads happens only after its property is known to exist.
     */
    private static boolean hasRequiredProperties(NTGeoBufFeature feature) {
        if (!feature.hasPropertyAsString(KEY_ORG_MESH)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_ORDINAL_NO)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_LINE_NTJCODE)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_MAIN_NAME_NTJCODE)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_SUB_NAME_NTJCODE)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_MAIN_NAME)) {
            return false;
        }
        if (!feature.hasPropertyAsString(KEY_SUB_NAME)) {
            return false;
        }
        if (!feature.hasPropertyAsLong(KEY_COUNT_ID)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the held map itself rather than a copy.
     */
    public Map<NTAnnotationAlongLineProperty, NTGeoBufGeometry> getGeoBufMap() {
        return mGeoBufMap;
    }
}
