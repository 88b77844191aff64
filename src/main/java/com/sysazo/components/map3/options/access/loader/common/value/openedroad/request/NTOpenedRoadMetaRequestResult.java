/*
 * Pairs a meta request param with the NTOpenedRoadMetaInfo loaded for it and passes the param to
 * the NTBaseRequestResult base constructor. The constructor requires a non-null info, but the
 * getter carries no NonNull marker.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadMetaInfo;

public class NTOpenedRoadMetaRequestResult extends NTBaseRequestResult<NTOpenedRoadMetaRequestParam> {

    private NTOpenedRoadMetaInfo mMetaInfo;

    public NTOpenedRoadMetaRequestResult(@NonNull NTOpenedRoadMetaRequestParam param, @NonNull NTOpenedRoadMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTOpenedRoadMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
