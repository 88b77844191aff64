/*
 * Pairs a customized-route-info request parameter, handed to the generic base result, with the
 * main info produced for that request. That info wraps a route list, which may be empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.NTCustomizedRouteInfoMainInfo;

public class NTCustomizedRouteInfoMainRequestResult extends NTBaseRequestResult<NTCustomizedRouteInfoMainRequestParam> {

    private NTCustomizedRouteInfoMainInfo mMainInfo;

    public NTCustomizedRouteInfoMainRequestResult(@NonNull NTCustomizedRouteInfoMainRequestParam param, @NonNull NTCustomizedRouteInfoMainInfo mainInfo) {
        super(param);
        // The info is stored as given and returned unchanged by getMainInfo.
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTCustomizedRouteInfoMainInfo getMainInfo() {
        return mMainInfo;
    }
}
