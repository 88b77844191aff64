/*
 * Pairs a traffic regulation request's parameters with the parsed main data produced for it; the
 * parameters go to the base result class and the data is held here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;

/**
 * 交通規制リクエストの結果情報
 */
public class NTTrafficRegulationMainRequestResult extends NTBaseRequestResult<NTTrafficRegulationMainRequestParam> {
    /** メインデータ */
    private NTTrafficRegulationMainInfo mMainInfo;

    public NTTrafficRegulationMainRequestResult(@NonNull NTTrafficRegulationMainRequestParam param,
                                                @NonNull NTTrafficRegulationMainInfo value) {
        super(param);
        // Declared non-null to match getMainInfo; NTTrafficRegulationMainInfo.create can return
        // null, so callers check before building a result.
        mMainInfo = value;
    }

    /**
     * メインデータを取得する
     *
     * @return メインデータ
     */
    @NonNull
    public NTTrafficRegulationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
