/*
 * Couples the traffic-fine main request param with the main info it yielded. The param goes to the
 * base result, and the info is stored here for getMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo;

public class NTTrafficFineMainRequestResult extends NTBaseRequestResult<NTTrafficFineMainRequestParam> {

    private NTTrafficFineMainInfo mMainInfo;

    /**
     * Non-null is only declared by annotation; nothing here rejects a null info.
     */
    public NTTrafficFineMainRequestResult(@NonNull NTTrafficFineMainRequestParam params, @NonNull NTTrafficFineMainInfo mainInfo) {
        super(params);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTTrafficFineMainInfo getMainInfo() {
        return mMainInfo;
    }

}
