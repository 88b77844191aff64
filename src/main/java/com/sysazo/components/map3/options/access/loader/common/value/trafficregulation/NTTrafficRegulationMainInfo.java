package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import S3.k;
import S3.l;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * 交通規制のメインデータ
 */
public class NTTrafficRegulationMainInfo {

    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    /**
     * デフォルトコンストラクタ
     *
     * @param geoJsonRoot ジオメトリ情報
     */
    private NTTrafficRegulationMainInfo(@NonNull NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    /**
     * GeoJson文字列からの生成
     *
     * @param json GeoJsonの文字列
     * @return 交通規制のメインデータ
     */
    public static NTTrafficRegulationMainInfo create(String json) {
        // Null or empty input returns null instead of an empty root.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        l builder = new l();
        // Each feature is read through NTTrafficRegulationTypeAdapter, so its subtype follows its
        // geometry type.
        builder.b(NTAbstractGeoJsonFeature.class, new NTTrafficRegulationTypeAdapter());
        k parser = builder.a();

        try {
            NTAbstractGeoJsonRoot geoJsonRoot = (NTAbstractGeoJsonRoot) parser.e(NTAbstractGeoJsonRoot.class, json);
            // A null root is reported as null, so the private constructor never receives null.
            return null == geoJsonRoot ? null : new NTTrafficRegulationMainInfo(geoJsonRoot);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * GeoJsonを取得する
     *
     * @return エリアのGeoJson情報
     */
    public @NonNull NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }
}
