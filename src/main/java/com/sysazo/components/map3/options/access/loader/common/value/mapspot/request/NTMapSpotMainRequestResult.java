/*
 * Pairs a main map spot request parameter, handed to the base result class, with the main info it
 * produced; the info is set once in the constructor.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotMainInfo;

public class NTMapSpotMainRequestResult extends NTBaseRequestResult<NTMapSpotMainRequestParam> {
    @NonNull private NTMapSpotMainInfo mMainInfo;
    public NTMapSpotMainRequestResult(@NonNull NTMapSpotMainRequestParam param,
                               @NonNull NTMapSpotMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }
    @NonNull public NTMapSpotMainInfo getMainInfo() {
        return mMainInfo;
    }
}
