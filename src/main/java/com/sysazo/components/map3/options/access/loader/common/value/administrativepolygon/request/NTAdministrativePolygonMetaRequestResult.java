/*
 * Pairs the parameter of an administrative polygon meta request with the meta info it produced,
 * passing the params to the base result class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.NTAdministrativePolygonMetaInfo;

/**
 * 行政ポリゴンデータを取得するために必要なMetaデータのリクエストの結果を保持するクラス。
 */
public class NTAdministrativePolygonMetaRequestResult extends NTBaseRequestResult<NTAdministrativePolygonMetaRequestParam> {

    private NTAdministrativePolygonMetaInfo mMetaInfo;

    /**
     * 行政ポリゴンデータを取得するために必要なMetaデータのリクエストの結果を保持するクラス。
     *
     * @param params   リクエストに使用したパラメータ。
     * @param metaInfo メタ情報。
     */
    public NTAdministrativePolygonMetaRequestResult(NTAdministrativePolygonMetaRequestParam params
            , NTAdministrativePolygonMetaInfo metaInfo) {
        super(params);
        // Stored as passed with no null check, so getMetaInfo returns null when the caller
        // supplied null, for instance from a failed NTAdministrativePolygonMetaInfo.create.
        mMetaInfo = metaInfo;
    }

    /**
     * メタ情報を取得する。
     *
     * @return メタ情報。
     */
    public NTAdministrativePolygonMetaInfo getMetaInfo() {
        return mMetaInfo;
    }

}
