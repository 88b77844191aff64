/*
 * Result of a postal code polygon metadata request, holding the request param through the base
 * class and the metadata object that getMetaInfo returns.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonMetaInfo;

public class NTPostalCodeShapeAreaPolygonMetaRequestResult extends NTBaseRequestResult<NTPostalCodeShapeAreaPolygonMetaRequestParam> {

    private final NTPostalCodeShapeAreaPolygonMetaInfo mMetaInfo;

    /**
     * Neither argument is checked, so getMetaInfo can return null.
     */
    public NTPostalCodeShapeAreaPolygonMetaRequestResult(NTPostalCodeShapeAreaPolygonMetaRequestParam requestParams, NTPostalCodeShapeAreaPolygonMetaInfo metaInfo) {
        super(requestParams);

        mMetaInfo = metaInfo;
    }

    public NTPostalCodeShapeAreaPolygonMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
