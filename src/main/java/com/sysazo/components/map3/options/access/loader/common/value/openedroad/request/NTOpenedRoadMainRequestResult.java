/*
 * Pairs a main request param with the NTOpenedRoadMainInfo loaded for it. The param is handed to
 * the NTBaseRequestResult base constructor and the info is kept here, with both marked non-null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadMainInfo;

public class NTOpenedRoadMainRequestResult extends NTBaseRequestResult<NTOpenedRoadMainRequestParam> {

    private NTOpenedRoadMainInfo mMainInfo;

    public NTOpenedRoadMainRequestResult(@NonNull NTOpenedRoadMainRequestParam param, @NonNull NTOpenedRoadMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTOpenedRoadMainInfo getMainInfo() {
        return mMainInfo;
    }
}
