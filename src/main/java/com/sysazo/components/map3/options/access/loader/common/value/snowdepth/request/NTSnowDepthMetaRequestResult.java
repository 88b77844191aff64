/*
 * Pairs the snow-depth meta request parameters with the parsed meta info. Neither argument is
 * annotated non-null, so getMetaInfo returns whatever was passed in, including a null from
 * NTSnowDepthMetaInfo.create.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthMetaInfo;

public class NTSnowDepthMetaRequestResult extends NTBaseRequestResult<NTSnowDepthMetaRequestParam> {
    private NTSnowDepthMetaInfo mMetaInfo;

    public NTSnowDepthMetaRequestResult(NTSnowDepthMetaRequestParam param, NTSnowDepthMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTSnowDepthMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
