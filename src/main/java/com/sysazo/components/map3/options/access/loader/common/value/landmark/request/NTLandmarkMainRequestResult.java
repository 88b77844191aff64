/*
 * Result of a landmark main data request. It pairs the request parameters, handed to the base
 * class, with the NTLandmarkMainInfo that was fetched. Both constructor arguments are annotated
 * non-null, and the info is returned exactly as stored.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMainInfo;

/**
 * ランドマークの非同期リクエストの結果データ.
 */
public class NTLandmarkMainRequestResult extends NTBaseRequestResult<NTLandmarkMainRequestParam> {

    /**
     * Assigned once in the constructor and never replaced.
     */
    private NTLandmarkMainInfo mMainInfo;

    /**
     * MainRequestResultのインスタンスを生成します.
     *
     * @param params ランドマークリクエスト条件
     * @param mainInfo リクエスト取得データ
     */
    public NTLandmarkMainRequestResult(@NonNull NTLandmarkMainRequestParam params,
                                       @NonNull NTLandmarkMainInfo mainInfo) {
        super(params);
        mMainInfo = mainInfo;
    }

    /**
     * ランドマークMainInfoを取得します.
     *
     * @return ランドマークMainInfo
     */
    @NonNull
    public NTLandmarkMainInfo getMainInfo() {
        return mMainInfo;
    }
}
