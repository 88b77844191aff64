/*
 * Pairs a frozen-road main request parameter, which is passed to the base result, with the main
 * info loaded for it. Both fields are final. The info is stored without a null check, so callers
 * must not pass a null result from NTGridFrozenRoadMainInfo.create.
 */
package com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.NTGridFrozenRoadMainInfo;

/**
 * 凍結路面のメイン情報のリクエスト結果
 */
public class NTGridFrozenRoadMainRequestResult
        extends NTBaseRequestResult<NTGridFrozenRoadMainRequestParam> {

    private final NTGridFrozenRoadMainInfo mMainInfo;

    public NTGridFrozenRoadMainRequestResult(@NonNull NTGridFrozenRoadMainRequestParam params, @NonNull NTGridFrozenRoadMainInfo info) {
        super(params);
        mMainInfo = info;
    }

    @NonNull
    public NTGridFrozenRoadMainInfo getMainInfo() {
        return mMainInfo;
    }

}
