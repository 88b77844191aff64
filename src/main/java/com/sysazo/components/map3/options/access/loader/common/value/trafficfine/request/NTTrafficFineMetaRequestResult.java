/*
 * Pairs the meta request param with the meta info fetched for it. Neither argument is annotated or
 * checked, and getMetaInfo returns whatever was stored.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMetaInfo;

/**
 * VICS詳細道路情報のメタ情報のリクエスト結果.
 * 
 */
public class NTTrafficFineMetaRequestResult extends NTBaseRequestResult<NTTrafficFineMetaRequestParam> {

    private NTTrafficFineMetaInfo mMetaInfo;

    public NTTrafficFineMetaRequestResult(NTTrafficFineMetaRequestParam param, NTTrafficFineMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTTrafficFineMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
