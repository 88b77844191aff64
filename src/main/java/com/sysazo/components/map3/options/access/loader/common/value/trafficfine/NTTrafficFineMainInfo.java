package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import S3.k;
import S3.l;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

public class NTTrafficFineMainInfo {

    private final NTAbstractGeoJsonRoot mVicsFineJsonRoot;

    private NTTrafficFineMainInfo(@Nullable NTAbstractGeoJsonRoot vicsFineJsonRoot) {
        mVicsFineJsonRoot = vicsFineJsonRoot;
    }

    @Nullable
    public NTAbstractGeoJsonRoot getVicsFineGeoJsonRoot() {
        return mVicsFineJsonRoot;
    }

    /**
     * The builder is given NTTrafficFineTypeAdapter for NTAbstractGeoJsonFeature, so
     * multi-line-string features become NTTrafficFineMultiLineStringFeature. The method returns
     * null for null or empty input, for any parse exception, and when parsing yields no root.
     */
    public static NTTrafficFineMainInfo create(String mainJson) {

        if (TextUtils.isEmpty(mainJson)) {
            return null;
        }

        l builder = new l();
        builder.b(NTAbstractGeoJsonFeature.class, new NTTrafficFineTypeAdapter());

        k parser = builder.a();

        NTAbstractGeoJsonRoot abstractGeoJsonRoot = null;

        try {
            abstractGeoJsonRoot = (NTAbstractGeoJsonRoot) parser.e(NTAbstractGeoJsonRoot.class, mainJson);
        } catch (Exception e) {
            // no op
        }
        if (abstractGeoJsonRoot == null) {
            return null;
        }

        return new NTTrafficFineMainInfo(abstractGeoJsonRoot);
    }

}
