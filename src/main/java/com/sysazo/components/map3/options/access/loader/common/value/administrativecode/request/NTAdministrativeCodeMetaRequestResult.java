/*
 * Result of an administrative-code meta-data request, pairing the
 * NTAdministrativeCodeMetaRequestParam handed to NTBaseRequestResult with the
 * NTAdministrativeCodeMetaInfo obtained for it; getMetaInfo returns that info as the same
 * reference stored here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeMetaInfo;

public class NTAdministrativeCodeMetaRequestResult extends NTBaseRequestResult<NTAdministrativeCodeMetaRequestParam> {

    private NTAdministrativeCodeMetaInfo mMetaInfo;

    public NTAdministrativeCodeMetaRequestResult(NTAdministrativeCodeMetaRequestParam requestParams, NTAdministrativeCodeMetaInfo metaInfo) {
        super(requestParams);
        mMetaInfo = metaInfo;
    }

    public NTAdministrativeCodeMetaInfo getMetaInfo() {
        return mMetaInfo;
    }

}
