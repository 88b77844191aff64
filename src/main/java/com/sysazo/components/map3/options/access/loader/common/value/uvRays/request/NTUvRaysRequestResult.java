/*
 * Pairs a UV main request parameter with the UV main info loaded for it; the parameter goes to the
 * base result and getMainInfo returns the info.
 */
package com.sysazo.components.map3.options.access.loader.common.value.uvRays.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysMainInfo;

/**
 * 紫外線本体データのリクエスト結果
 */
public class NTUvRaysRequestResult extends NTBaseRequestResult<NTUvRaysMainRequestParam> {

    /**
     * Assigned once in the constructor.
     */
    private NTUvRaysMainInfo mMainInfo;

    public NTUvRaysRequestResult(@NonNull NTUvRaysMainRequestParam param, @NonNull NTUvRaysMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTUvRaysMainInfo getMainInfo() {
        return mMainInfo;
    }
}
