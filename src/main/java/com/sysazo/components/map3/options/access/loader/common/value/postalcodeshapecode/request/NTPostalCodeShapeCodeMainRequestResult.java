/*
 * Result of a postal code main data request, pairing its request param, kept by the base class,
 * with the parsed code list holder.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.NTPostalCodeShapeCodeMainInfo;

public class NTPostalCodeShapeCodeMainRequestResult extends NTBaseRequestResult<NTPostalCodeShapeCodeMainRequestParam> {

    /**
     * Set only in the constructor and never reassigned, so getMainInfo returns the object given
     * there.
     */
    private NTPostalCodeShapeCodeMainInfo mMainInfo;

    public NTPostalCodeShapeCodeMainRequestResult(@NonNull final NTPostalCodeShapeCodeMainRequestParam requestParams,
                                                  @NonNull final NTPostalCodeShapeCodeMainInfo mainInfo) {
        super(requestParams);

        mMainInfo = mainInfo;
    }

    @NonNull
    public NTPostalCodeShapeCodeMainInfo getMainInfo() {
        return mMainInfo;
    }
}
