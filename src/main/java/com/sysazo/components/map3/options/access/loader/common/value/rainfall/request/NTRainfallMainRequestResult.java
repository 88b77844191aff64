/*
 * Result object that carries the request parameter it answers, passed up to the base result,
 * together with the rainfall main info produced for that request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallMainInfo;

public class NTRainfallMainRequestResult extends NTBaseRequestResult<NTRainfallMainRequestParam> {

    /**
     * Assigned only in the constructor; the getter's NonNull rests on callers passing a non-null
     * info.
     */
    private NTRainfallMainInfo mMainInfo;

    public NTRainfallMainRequestResult(@NonNull final NTRainfallMainRequestParam param,
            @NonNull final NTRainfallMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTRainfallMainInfo getMainInfo() {
        return mMainInfo;
    }

}
