/*
 * Pairs a main-info request parameter with the NTTrainRouteMainInfo fetched for it. The parameter
 * goes to the NTBaseRequestResult superclass, and the data body is kept separately in this class.
 * getMainInfo returns the same instance that was passed to the constructor.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trainroute.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.NTTrainRouteMainInfo;

/**
 * メインリクエスト結果
 * パラメータとは別にデータ本体を持つ.
 */
public class NTTrainRouteMainRequestResult extends NTBaseRequestResult<NTTrainRouteMainRequestParam> {

    /**
     * メインデータ
     */
    private NTTrainRouteMainInfo mMainInfo;

    /**
     * コンストラクタ
     * @param param パラメータ
     * @param mainInfo 取得に成功したメインデータ
     */
    public NTTrainRouteMainRequestResult(@NonNull NTTrainRouteMainRequestParam param, @NonNull NTTrainRouteMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    /**
     * データ本体取得
     * @return メインデータ
     */
    @NonNull
    public NTTrainRouteMainInfo getMainInfo() {
        return mMainInfo;
    }
}
