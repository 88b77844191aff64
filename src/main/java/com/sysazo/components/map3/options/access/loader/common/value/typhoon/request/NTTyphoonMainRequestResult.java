/*
 * Pairs a typhoon main request parameter with the typhoon main info loaded for it; the parameter
 * goes to the base result and getMainInfo returns the info.
 */
package com.sysazo.components.map3.options.access.loader.common.value.typhoon.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.NTTyphoonMainInfo;

/**
 * 台風本体データのリクエスト結果
 */
public class NTTyphoonMainRequestResult extends NTBaseRequestResult<NTTyphoonMainRequestParam> {

    /**
     * Assigned only in the constructor.
     */
    private NTTyphoonMainInfo mMainInfo;

    public NTTyphoonMainRequestResult(@NonNull NTTyphoonMainRequestParam param, @NonNull NTTyphoonMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTTyphoonMainInfo getMainInfo() {
        return mMainInfo;
    }
}
