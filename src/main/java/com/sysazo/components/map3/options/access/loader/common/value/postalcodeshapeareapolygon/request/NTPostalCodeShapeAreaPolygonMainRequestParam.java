/*
 * Request key for fetching postal code polygon main data by a code string. Equality and hash both
 * use only the code, so two params with the same code count as the same request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 郵便番号(ポリゴン)を要求するためのパラメータクラス
 */
public class NTPostalCodeShapeAreaPolygonMainRequestParam extends NTBaseRequestParams {

    private final String mCode;

    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTPostalCodeShapeAreaPolygonMainRequestParam) {
            // The cast makes this call resolve to the private overload below instead of recursing
            // into this method.
            return equals((NTPostalCodeShapeAreaPolygonMainRequestParam) object);
        }
        return false;
    }

    private boolean equals(NTPostalCodeShapeAreaPolygonMainRequestParam param) {
        return mCode.equals(param.getCode());
    }

    /**
     * The code must not be null, because equals and hashCode call methods on it.
     */
    public NTPostalCodeShapeAreaPolygonMainRequestParam(@NonNull final String code) {
        mCode = code;
    }

    @NonNull
    public String getCode() {
        return mCode;
    }

    @Override
    public int hashCode() {
        return mCode.hashCode();
    }
}
