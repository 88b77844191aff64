/*
 * Pairs an elevation main request parameter, which is handed to the base result, with the
 * elevation info loaded for it. The info is stored unchecked, and NTElevationMainInfo.create can
 * return null, so callers pass only a non-null info here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.elevation.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.NTElevationMainInfo;

/**
 * 標高のリクエスト結果
 */
public class NTElevationMainRequestResult extends NTBaseRequestResult<NTElevationMainRequestParam> {

    private NTElevationMainInfo mMainInfo;

    public NTElevationMainRequestResult(@NonNull NTElevationMainRequestParam params, @NonNull NTElevationMainInfo info) {
        super(params);
        mMainInfo = info;
    }

    @NonNull
    public NTElevationMainInfo getMainInfo() {
        return mMainInfo;
    }

}
