/*
 * Carries the region code for a main administrative polygon request, and defines equality and
 * hashing on that code alone, so two params built from the same code are interchangeable as keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * メイン行政ポリゴンデータのリクエストに必要な情報を保持するクラス。
 */
public class NTAdministrativePolygonMainRequestParam extends NTBaseRequestParams {

    private String mCode;

    /**
     * メイン行政ポリゴンデータのリクエストに必要な情報を保持するクラス。
     *
     * @param code 地域コード。
     */
    public NTAdministrativePolygonMainRequestParam(@NonNull String code) {
        mCode = code;
    }

    /**
     * 地域コードを取得する。
     *
     * @return 地域コード。
     */
    @NonNull
    public String getCode() {
        return mCode;
    }

    @Override
    public int hashCode() {
        return mCode.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Subclass instances also pass this check and are then compared by code through the
        // private overload below.
        if (obj instanceof NTAdministrativePolygonMainRequestParam) {
            return equals((NTAdministrativePolygonMainRequestParam) obj);
        }
        return false;
    }

    /**
     * Overload reached only from the public equals after the type check.
     */
    private boolean equals(NTAdministrativePolygonMainRequestParam obj) {
        return this.mCode.equals(obj.getCode());
    }

}
