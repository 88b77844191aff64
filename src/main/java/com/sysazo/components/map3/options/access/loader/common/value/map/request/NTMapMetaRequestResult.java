/*
 * Pairs a metadata request's parameters, handed to the base result class, with the metadata group
 * returned for that request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;

/**
 * メタデータリクエスト結果.
 */
public class NTMapMetaRequestResult extends NTBaseRequestResult<NTMapMetaRequestParam> {

    /** メタデータ. */
    private NTMapMetaInfoGroup mMetaInfoGroup;

    /**
     * コンストラクタ.
     *
     * @param requestParams メタデータリクエストパラメータ.
     * @param metaInfoGroup メタデータ.
     */
    public NTMapMetaRequestResult(NTMapMetaRequestParam requestParams, NTMapMetaInfoGroup metaInfoGroup) {
        super(requestParams);
        // Stored without a null check, so getMetaInfoGroup returns null if null was passed here.
        mMetaInfoGroup = metaInfoGroup;
    }

    /**
     * メタデータグループを取得.
     *
     * @return メタデータグループ.
     */
    public NTMapMetaInfoGroup getMetaInfoGroup() {
        return mMetaInfoGroup;
    }
}
