/*
 * Result of an addition-tile meta-data request: it passes the originating
 * NTAdditionTileMetaRequestParam to NTBaseRequestResult and keeps the NTAdditionTileMetaInfo
 * obtained for it, returned as the same reference by getMetaInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.additiontile.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMetaInfo;

public class NTAdditionTileMetaRequestResult extends NTBaseRequestResult<NTAdditionTileMetaRequestParam> {

    private  NTAdditionTileMetaInfo mMetaInfo;

    public NTAdditionTileMetaRequestResult(@NonNull NTAdditionTileMetaRequestParam requestParams,
                                           @NonNull NTAdditionTileMetaInfo metaInfo) {
        super(requestParams);
        mMetaInfo = metaInfo;
    }

    public NTAdditionTileMetaInfo getMetaInfo() {
        return mMetaInfo;
    }

}
