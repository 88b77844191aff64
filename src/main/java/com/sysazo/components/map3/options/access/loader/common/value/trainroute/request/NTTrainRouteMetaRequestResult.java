/*
 * Pairs a meta request parameter with the NTTrainRouteMetaInfo fetched for it. The parameter is
 * handed to the NTBaseRequestResult superclass, while the meta data body is stored here.
 * getMetaInfo returns the constructor's metaInfo argument unchanged.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trainroute.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.NTTrainRouteMetaInfo;

/**
 * メタリクエスト結果
 * パラメータとは別にデータ本体を持つ.
 */
public class NTTrainRouteMetaRequestResult extends NTBaseRequestResult<NTTrainRouteMetaRequestParam> {

    /**
     * メタデータ
     */
    private NTTrainRouteMetaInfo mMetaInfo;

    /**
     * コンストラクタ
     * @param param　パラメータ
     * @param metaInfo 取得に成功したメタデータ
     */
    public NTTrainRouteMetaRequestResult(@NonNull NTTrainRouteMetaRequestParam param, @NonNull NTTrainRouteMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    /**
     * メタデータ取得
     * @return メタデータ
     */
    public NTTrainRouteMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
