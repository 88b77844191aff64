/*
 * Result of a postal code polygon main data request, pairing the request param handed to the base
 * class with the parsed main info. Both constructor arguments are marked non-null, and the main
 * info is stored once and returned unchanged.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonMainInfo;

public class NTPostalCodeShapeAreaPolygonMainRequestResult extends NTBaseRequestResult<NTPostalCodeShapeAreaPolygonMainRequestParam> {

    private final NTPostalCodeShapeAreaPolygonMainInfo mMainInfo;

    public NTPostalCodeShapeAreaPolygonMainRequestResult(
            @NonNull final NTPostalCodeShapeAreaPolygonMainRequestParam requestParams,
            @NonNull final NTPostalCodeShapeAreaPolygonMainInfo mainInfo) {
        super(requestParams);

        mMainInfo = mainInfo;
    }

    @NonNull
    public NTPostalCodeShapeAreaPolygonMainInfo getMainInfo() {
        return mMainInfo;
    }
}
