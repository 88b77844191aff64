/*
 * Result of a postal code metadata request, keeping the request param in the base class and the
 * metadata object for getMetaInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.NTPostalCodeShapeCodeMetaInfo;

public class NTPostalCodeShapeCodeMetaRequestResult extends NTBaseRequestResult<NTPostalCodeShapeCodeMetaRequestParam> {

    private final NTPostalCodeShapeCodeMetaInfo mMetaInfo;

    /**
     * Neither argument is checked, so getMetaInfo may return null.
     */
    public NTPostalCodeShapeCodeMetaRequestResult(NTPostalCodeShapeCodeMetaRequestParam requestParams,
                                                  NTPostalCodeShapeCodeMetaInfo metaInfo) {
        super(requestParams);

        mMetaInfo = metaInfo;
    }

    public NTPostalCodeShapeCodeMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
