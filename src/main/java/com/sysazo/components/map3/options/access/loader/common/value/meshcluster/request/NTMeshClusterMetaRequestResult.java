/*
 * Pairs the meta request param that was issued with the meta info it produced, so a result can be
 * matched back to its request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMetaInfo;

/**
 * リクエスト結果.
 */
public class NTMeshClusterMetaRequestResult extends NTBaseRequestResult<NTMeshClusterMetaRequestParam> {

    /** メタレスポンス. */
    private NTMeshClusterMetaInfo mMetaInfo;

    /**
     * コンストラクタ.
     *
     * @param param    リクエストパラメータ.
     * @param metaInfo メタレスポンス.
     */
    public NTMeshClusterMetaRequestResult(NTMeshClusterMetaRequestParam param, NTMeshClusterMetaInfo metaInfo) {
        // The base class receives the param; this class keeps only the meta info.
        super(param);
        mMetaInfo = metaInfo;
    }

    /**
     * メタレスポンスを取得する.
     *
     * @return メタレスポンス.
     */
    public NTMeshClusterMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
