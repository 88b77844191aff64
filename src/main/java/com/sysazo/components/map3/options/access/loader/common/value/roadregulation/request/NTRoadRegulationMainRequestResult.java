/*
 * Pairs the parameter of a road regulation main-info request with the main info that request
 * produced. The parameter goes to the base result class through super, and the info is kept here
 * for getMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;

/**
 * 道路規制のメイン情報リクエストリザルト
 */
public class NTRoadRegulationMainRequestResult extends NTBaseRequestResult<NTRoadRegulationMainRequestParam> {

    /**
     * 取得したメイン情報
     */
    private NTRoadRegulationMainInfo mMainInfo;

    /**
     * コンストラクタ
     *
     * @param param    道路規制のメイン情報取得パラメータ
     * @param mainInfo 取得したメイン情報
     */
    public NTRoadRegulationMainRequestResult(@NonNull NTRoadRegulationMainRequestParam param, @NonNull NTRoadRegulationMainInfo mainInfo) {
        // The base class receives the originating parameter before the fetched info is stored
        // alongside it.
        super(param);
        mMainInfo = mainInfo;
    }

    /**
     * メイン情報を取得する.
     *
     * @return {@link NTRoadRegulationMainInfo}
     */
    @NonNull
    public NTRoadRegulationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
