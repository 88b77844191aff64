/*
 * Request key for fetching postal code main data for one mesh name. Equality and hash depend only
 * on the mesh name, so requests for the same mesh compare equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 郵便番号(コード)を要求するためのパラメータクラス
 */
public class NTPostalCodeShapeCodeMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTPostalCodeShapeCodeMainRequestParam) {
            // The cast selects the private overload, which keeps this call from recursing into
            // this method.
            return equals((NTPostalCodeShapeCodeMainRequestParam) object);
        }
        return false;
    }

    private boolean equals(NTPostalCodeShapeCodeMainRequestParam param) {
        return mMeshName.equals(param.getMeshName());
    }

    /**
     * The mesh name must not be null, because equals and hashCode call methods on the field.
     */
    public NTPostalCodeShapeCodeMainRequestParam(@NonNull final String meshName) {
        mMeshName = meshName;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode();
    }
}
