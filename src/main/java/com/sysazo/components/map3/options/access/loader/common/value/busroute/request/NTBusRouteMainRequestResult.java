/*
 * Pairs the request parameter, passed on to the base result, with the bus route data loaded for
 * it, so a caller can match each parsed NTBusRouteMainInfo to its request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteMainInfo;

/**
 * バスルート本体情報のリクエスト結果
 */
public class NTBusRouteMainRequestResult extends NTBaseRequestResult<NTBusRouteMainRequestParam> {

    /** 本体情報. */
    private NTBusRouteMainInfo mMainInfo;

    /**
     * createFromProtoBufZip returns null on failure, while createDefaultValue gives a non-null,
     * empty instance that fits this non-null parameter.
     */
    public NTBusRouteMainRequestResult(@NonNull NTBusRouteMainRequestParam requestParam, @NonNull NTBusRouteMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTBusRouteMainInfo getMainInfo() {
        return mMainInfo;
    }
}
