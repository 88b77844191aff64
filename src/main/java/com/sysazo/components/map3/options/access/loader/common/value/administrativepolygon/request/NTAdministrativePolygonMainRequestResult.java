/*
 * Pairs the parameter that issued a main administrative polygon request with the polygon info it
 * returned; the params go to the base result class and the info is kept for getMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.NTAdministrativePolygonMainInfo;

/**
 * メイン行政ポリゴンデータのリクエストの結果を保持するクラス。
 */
public class NTAdministrativePolygonMainRequestResult extends NTBaseRequestResult<NTAdministrativePolygonMainRequestParam> {

    private NTAdministrativePolygonMainInfo mMainInfo;

    /**
     * メイン行政ポリゴンデータのリクエストの結果を保持するクラス。
     *
     * @param params   リクエストに使用したパラメータ。
     * @param mainInfo メイン行政ポリゴン情報。
     */
    public NTAdministrativePolygonMainRequestResult(@NonNull NTAdministrativePolygonMainRequestParam params,
                                                    @NonNull NTAdministrativePolygonMainInfo mainInfo) {
        super(params);
        // Stored without a null check, so the non-null getter holds only if callers respect the
        // constructor annotation; NTAdministrativePolygonMainInfo.create can return null, so its
        // result has to be checked before it is passed here.
        mMainInfo = mainInfo;
    }

    /**
     * メイン行政ポリゴン情報を取得する。
     *
     * @return メイン行政ポリゴン情報。
     */
    @NonNull
    public NTAdministrativePolygonMainInfo getMainInfo() {
        return mMainInfo;
    }

}
