/*
 * Pairs the meta request parameter, passed on to the base result, with the NTBusRouteMetaInfo that
 * was parsed for it. This lets a caller tie the loaded serial and identifier back to the request
 * that asked for them.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteMetaInfo;

/**
 * バスルートメタ情報のリクエスト結果
 */
public class NTBusRouteMetaRequestResult extends NTBaseRequestResult<NTBusRouteMetaRequestParam> {

    /** メタ情報. */
    private NTBusRouteMetaInfo mMetaInfo;

    public NTBusRouteMetaRequestResult(@NonNull NTBusRouteMetaRequestParam requestParam, @NonNull NTBusRouteMetaInfo metaInfo) {
        super(requestParam);
        mMetaInfo = metaInfo;
    }

    /**
     * Returns the stored meta info as it was passed to the constructor.
     */
    public NTBusRouteMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
