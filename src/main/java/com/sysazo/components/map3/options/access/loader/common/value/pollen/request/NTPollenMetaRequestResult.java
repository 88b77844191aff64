/*
 * Couples a pollen metadata request's parameters, which go to the base result class, with the
 * parsed metadata. The constructor arguments carry no @NonNull and are stored as given.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMetaInfo;

/**
 * 花粉飛散メタ情報リクエストの結果を格納するクラス
 */
public class NTPollenMetaRequestResult extends NTBaseRequestResult<NTPollenMetaRequestParam> {

    private NTPollenMetaInfo mMetaInfo;

    public NTPollenMetaRequestResult(NTPollenMetaRequestParam param,
                                     NTPollenMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTPollenMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
