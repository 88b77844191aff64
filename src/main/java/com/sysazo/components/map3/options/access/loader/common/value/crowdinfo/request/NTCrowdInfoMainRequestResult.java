/*
 * Pairs a crowd-info request parameter, handed up to the generic base result, with the main info
 * returned for that request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoMainInfo;

public class NTCrowdInfoMainRequestResult extends NTBaseRequestResult<NTCrowdInfoMainRequestParam> {

    private NTCrowdInfoMainInfo mMainInfo;

    public NTCrowdInfoMainRequestResult(@NonNull NTCrowdInfoMainRequestParam params, @NonNull NTCrowdInfoMainInfo mainInfo) {
        // The parameter goes to the base class, while the main info is kept here and returned
        // unchanged by getMainInfo.
        super(params);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTCrowdInfoMainInfo getMainInfo() {
        return mMainInfo;
    }
}
