/*
 * Pairs the request parameter, which is passed to the base result, with the config info that the
 * request produced.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.config.NTMapMarsConfigMainInfo;

public class NTMapMarsConfigMainRequestResult extends NTBaseRequestResult<NTMapMarsConfigMainRequestParam> {
    private NTMapMarsConfigMainInfo mMainInfo;

    public NTMapMarsConfigMainRequestResult(@NonNull NTMapMarsConfigMainRequestParam param, @NonNull NTMapMarsConfigMainInfo mainInfo) {
        super(param);
        // Both arguments are declared non-null, and this class sets the info only here, so
        // getMainInfo keeps returning what was passed in.
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTMapMarsConfigMainInfo getMainInfo() {
        return mMainInfo;
    }
}
