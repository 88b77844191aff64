/*
 * Pairs the snow-cover request parameters, which are handed to the base class, with the
 * NTSnowCoverMainInfo built from the response. Both are declared non-null, so a null from
 * NTSnowCoverMainInfo.create must be handled before constructing this.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowcover.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.NTSnowCoverMainInfo;

public class NTSnowCoverMainRequestResult extends NTBaseRequestResult<NTSnowCoverMainRequestParam> {
    private NTSnowCoverMainInfo mMainInfo;

    public NTSnowCoverMainRequestResult(@NonNull NTSnowCoverMainRequestParam params, @NonNull NTSnowCoverMainInfo mainInfo) {
        super(params);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTSnowCoverMainInfo getMainInfo() {
        return mMainInfo;
    }
}
