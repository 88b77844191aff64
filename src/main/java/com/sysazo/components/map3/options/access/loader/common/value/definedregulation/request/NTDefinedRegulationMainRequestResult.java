/*
 * Pairs a defined-regulation main request parameter, which is passed to the base result, with the
 * main info loaded for it, so a caller can tell which request a result answers. Neither reference
 * is checked here; the annotations state that both must be non-null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMainInfo;

/**
 * 指定通行規制のリクエスト結果.
 */
public class NTDefinedRegulationMainRequestResult
        extends NTBaseRequestResult<NTDefinedRegulationMainRequestParam> {

    private NTDefinedRegulationMainInfo mMainInfo;

    public NTDefinedRegulationMainRequestResult(@NonNull NTDefinedRegulationMainRequestParam params, @NonNull NTDefinedRegulationMainInfo info) {
        super(params);
        mMainInfo = info;
    }

    @NonNull
    public NTDefinedRegulationMainInfo getMainInfo() {
        return mMainInfo;
    }

}
