/*
 * Result pairing a thunder meta request parameter with its parsed metadata. Neither argument is
 * annotated, so the metadata may be null, which is what NTThunderMetaInfo.create returns when
 * parsing fails.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderMetaInfo;

public class NTThunderMetaRequestResult extends NTBaseRequestResult<NTThunderMetaRequestParam> {

    private NTThunderMetaInfo mMetaInfo;

    public NTThunderMetaRequestResult(NTThunderMetaRequestParam param, NTThunderMetaInfo thunderMetaInfo) {
        super(param);
        mMetaInfo = thunderMetaInfo;
    }

    public NTThunderMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
