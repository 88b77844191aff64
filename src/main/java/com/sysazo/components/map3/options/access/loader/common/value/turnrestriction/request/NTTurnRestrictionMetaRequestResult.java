/*
 * Pairs a turn-restriction metadata request parameter with the metadata info loaded for it; the
 * parameter is passed to the base result and the info is returned by getMetaInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.NTTurnRestrictionMetaInfo;

/**
 * 右左折規制メタデータのリクエスト結果
 */
public class NTTurnRestrictionMetaRequestResult extends NTBaseRequestResult<NTTurnRestrictionMetaRequestParam> {

    private NTTurnRestrictionMetaInfo mMetaInfo;

    /**
     * Neither argument is checked here, so the info is stored exactly as given.
     */
    public NTTurnRestrictionMetaRequestResult(NTTurnRestrictionMetaRequestParam requestParam, NTTurnRestrictionMetaInfo trMetaInfo) {
        super(requestParam);
        mMetaInfo = trMetaInfo;
    }

    public NTTurnRestrictionMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
