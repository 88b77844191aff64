/*
 * Result of a landmark meta data request. It holds the parameters through the base class and the
 * NTLandmarkMetaInfo obtained for them.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMetaInfo;

/**
 * ランドマークのメタデータ取得リクエストで取得したデータを扱うクラス.
 */

public class NTLandmarkMetaRequestResult extends NTBaseRequestResult<NTLandmarkMetaRequestParam> {

    private NTLandmarkMetaInfo mMetaInfo;

    /**
     * MetaRequestResultのインスタンスを生成します.
     *
     * @param params   ランドマークリクエスト条件
     * @param metaInfo リクエスト取得データ
     */
    public NTLandmarkMetaRequestResult(NTLandmarkMetaRequestParam params, NTLandmarkMetaInfo metaInfo) {
        super(params);
        // Stored without a null check; getMetaInfo returns whatever was passed here, including
        // null.
        mMetaInfo = metaInfo;
    }

    /**
     * ランドマークのMetaInfoを取得します.
     *
     * @return ランドマークMetaInfo
     */
    public NTLandmarkMetaInfo getMetaInfo() {
        return mMetaInfo;
    }

}
