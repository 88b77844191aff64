/*
 * Pairs the snow-depth main request parameters, which go to the base class, with the decoded
 * NTSnowDepthMainInfo. Both are declared non-null, so a null from NTSnowDepthMainInfo.create must
 * be handled before constructing this.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthMainInfo;

public class NTSnowDepthMainRequestResult extends NTBaseRequestResult<NTSnowDepthMainRequestParam> {
    private NTSnowDepthMainInfo mMainInfo;

    public NTSnowDepthMainRequestResult(@NonNull NTSnowDepthMainRequestParam params, @NonNull NTSnowDepthMainInfo mainInfo) {
        super(params);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTSnowDepthMainInfo getMainInfo() {
        return mMainInfo;
    }
}
