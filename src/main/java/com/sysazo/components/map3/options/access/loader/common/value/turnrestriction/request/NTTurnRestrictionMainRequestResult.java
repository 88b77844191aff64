/*
 * Pairs a turn-restriction main request parameter with the main info loaded for it; the parameter
 * goes to the base result class and the info is kept here for getMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.NTTurnRestrictionMainInfo;

/**
 * 右左折規制本体データのリクエスト結果
 */
public class NTTurnRestrictionMainRequestResult extends NTBaseRequestResult<NTTurnRestrictionMainRequestParam> {

    /**
     * Set once in the constructor; no setter is shown.
     */
    private NTTurnRestrictionMainInfo mMainInfo;

    public NTTurnRestrictionMainRequestResult(@NonNull NTTurnRestrictionMainRequestParam param, @NonNull NTTurnRestrictionMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTTurnRestrictionMainInfo getMainInfo() {
        return mMainInfo;
    }
}
