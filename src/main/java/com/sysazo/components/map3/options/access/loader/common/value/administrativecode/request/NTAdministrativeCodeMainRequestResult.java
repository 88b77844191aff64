/*
 * Result of an administrative-code main-data request, pairing the
 * NTAdministrativeCodeMainRequestParam passed to NTBaseRequestResult with the
 * NTAdministrativeCodeMainInfo produced for it.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeMainInfo;

public class NTAdministrativeCodeMainRequestResult extends NTBaseRequestResult<NTAdministrativeCodeMainRequestParam> {

    private NTAdministrativeCodeMainInfo mMainInfo;

    public NTAdministrativeCodeMainRequestResult(@NonNull NTAdministrativeCodeMainRequestParam requestParams, @NonNull NTAdministrativeCodeMainInfo mainInfo) {
        super(requestParams);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTAdministrativeCodeMainInfo getMainInfo() {
        return mMainInfo;
    }
}
