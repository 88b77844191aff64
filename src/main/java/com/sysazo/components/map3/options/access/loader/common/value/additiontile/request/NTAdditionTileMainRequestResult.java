/*
 * Result of an addition-tile main-data request: it hands the originating
 * NTAdditionTileMainRequestParam to NTBaseRequestResult and carries the NTAdditionTileMainInfo
 * produced for it, so a caller can match the info to the request that led to it.
 */
package com.sysazo.components.map3.options.access.loader.common.value.additiontile.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMainInfo;

public class NTAdditionTileMainRequestResult extends NTBaseRequestResult<NTAdditionTileMainRequestParam> {

    private NTAdditionTileMainInfo mMainInfo;

    public NTAdditionTileMainRequestResult(@NonNull NTAdditionTileMainRequestParam requestParams,
                                           @NonNull NTAdditionTileMainInfo mainInfo) {
        super(requestParams);
        mMainInfo = mainInfo;
    }

    public NTAdditionTileMainInfo getMainInfo() {
        return mMainInfo;
    }

}
