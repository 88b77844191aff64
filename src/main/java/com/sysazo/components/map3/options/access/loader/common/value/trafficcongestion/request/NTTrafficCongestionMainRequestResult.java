/*
 * Pairs the request param, which is handed to the base result, with the parsed congestion main
 * info it produced. A consumer gets both the request and its data from one object.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;

public class NTTrafficCongestionMainRequestResult extends NTBaseRequestResult<NTTrafficCongestionMainRequestParam> {

    private NTTrafficCongestionMainInfo mMainInfo;

    /**
     * Both arguments are only annotated as non-null; the constructor stores them without checking.
     */
    public NTTrafficCongestionMainRequestResult(@NonNull NTTrafficCongestionMainRequestParam params, @NonNull NTTrafficCongestionMainInfo mainInfo) {
        super(params);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTTrafficCongestionMainInfo getMainInfo() {
        return mMainInfo;
    }

}
