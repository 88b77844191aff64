/*
 * Pairs the main request param that was issued with the main info it produced, so a caller can
 * tell which request a result answers. Both arguments are marked non-null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMainInfo;

/**
 * リクエスト結果.
 */
public class NTMeshClusterMainRequestResult extends NTBaseRequestResult<NTMeshClusterMainRequestParam> {

    /** メイン情報. */
    private NTMeshClusterMainInfo mMainInfo;

    /**
     * コンストラクタ.
     *
     * @param param    リクエストパラメータ.
     * @param mainInfo メイン情報.
     */
    public NTMeshClusterMainRequestResult(@NonNull NTMeshClusterMainRequestParam param, @NonNull NTMeshClusterMainInfo mainInfo) {
        // The base class receives the param; this class keeps only the main info.
        super(param);
        mMainInfo = mainInfo;
    }

    /**
     * メイン情報を取得する.
     *
     * @return メイン情報.
     */
    @NonNull
    public NTMeshClusterMainInfo getMainInfo() {
        return mMainInfo;
    }
}
