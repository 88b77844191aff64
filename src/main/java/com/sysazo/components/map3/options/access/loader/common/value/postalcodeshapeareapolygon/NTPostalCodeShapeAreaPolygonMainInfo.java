/*
 * Builds postal code polygon data from a zip of Geobuf parts. Each part's bytes are collected in
 * order and decoded as a Geobuf message. Every feature then becomes a property record paired with
 * its geometry. A failure to walk the zip or to decode any part gives null for the whole result,
 * never a partial list.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufFeature;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot;

import java.util.ArrayList;
import java.util.List;

/**
 * 郵便番号(ポリゴン)のメインデータ: the features of every GeoBuf part of the zipped main data, each
 * with its property (pid, postal code, NTJ code, indices) and geometry.
 */
public class NTPostalCodeShapeAreaPolygonMainInfo {

    /**
     * Property names looked up in each feature. pid, postalcode and indices are read as strings,
     * and ntjcode as a long.
     */
    private static final String KEY_PID = "pid";
    private static final String KEY_POSTALCODE = "postalcode";
    private static final String KEY_NTJ_CODE = "ntjcode";
    private static final String KEY_INDICES = "indices";

    /**
     * Features in part order, then in feature order within each part.
     */
    private final List<NTPostalCodeShapeAreaPolygonFeature> mFeatureList;

    private NTPostalCodeShapeAreaPolygonMainInfo(@NonNull List<NTPostalCodeShapeAreaPolygonFeature> featureList) {
        mFeatureList = featureList;
    }

    /**
     * ProtoBuf形式のZip生データから生成する
     *
     * @param protoBufZipRawData ZipされたProtoBufの生データ
     * @return 生成できなければnull
     */
    public static NTPostalCodeShapeAreaPolygonMainInfo createFromProtoBufZip(final byte[] protoBufZipRawData) {
        // Null or zero-length input returns null before the zip is read.
        if (protoBufZipRawData == null || protoBufZipRawData.length == 0) {
            return null;
        }
        final List<byte[]> parts = new ArrayList<>();
        // The callback keeps every part's bytes and always returns true. Decoding waits until all
        // parts are collected.
        boolean isSuccess = ZipUtils.forEachPart(protoBufZipRawData, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String uri, byte[] data) {
                parts.add(data);
                return true;
            }
        });
        // A failed walk returns null even if some parts were already collected.
        if (!isSuccess) {
            return null;
        }
        final List<NTPostalCodeShapeAreaPolygonFeature> featureList = new ArrayList<>();
        try {
            for (byte[] part : parts) {
                // parseFrom throws instead of returning null, so the root is not null here.
                // Coordinates use the dimensions the message states.
                NTGeoBufRoot geoBufRoot = NTGeoBufRoot.parse(Geobuf.Data.parseFrom(part));
                for (NTGeoBufFeature feature : geoBufRoot.getFeatures()) {
                    // Properties a feature lacks stay null (0 for the NTJ code).
                    NTPostalCodeShapeAreaPolygonProperty property = NTPostalCodeShapeAreaPolygonProperty.builder()
                            .pid(feature.hasPropertyAsString(KEY_PID) ? feature.getPropertyAsString(KEY_PID) : null)
                            .postalcode(feature.hasPropertyAsString(KEY_POSTALCODE) ? feature.getPropertyAsString(KEY_POSTALCODE) : null)
                            .ntjCode(feature.hasPropertyAsLong(KEY_NTJ_CODE) ? feature.getPropertyAsLong(KEY_NTJ_CODE) : 0)
                            .indices(feature.hasPropertyAsString(KEY_INDICES) ? feature.getPropertyAsString(KEY_INDICES) : null)
                            .build();
                    // The geometry is passed on as decoded, with polygon rings already closed by
                    // NTGeoBufGeometry.
                    featureList.add(new NTPostalCodeShapeAreaPolygonFeature(property, feature.getGeometry()));
                }
            }
        } catch (InvalidProtocolBufferException ignored) {
            // One bad part discards the features of every part decoded before it.
            return null;
        }
        // Parts holding no features give an empty list, which is still a non-null result.
        return new NTPostalCodeShapeAreaPolygonMainInfo(featureList);
    }

    public List<NTPostalCodeShapeAreaPolygonFeature> getFeatureList() {
        return mFeatureList;
    }
}
