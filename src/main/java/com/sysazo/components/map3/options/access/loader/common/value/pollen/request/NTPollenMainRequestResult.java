/*
 * Couples a pollen main request's parameters, which go to the base result class, with the main
 * info loaded for that mesh and key. The info is assigned once and exposed through getMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMainInfo;

public class NTPollenMainRequestResult extends NTBaseRequestResult<NTPollenMainRequestParam> {

    private NTPollenMainInfo mMainInfo;

    public NTPollenMainRequestResult(@NonNull NTPollenMainRequestParam param, @NonNull NTPollenMainInfo pollenMainInfo) {
        super(param);
        mMainInfo = pollenMainInfo;
    }

    @NonNull
    public NTPollenMainInfo getMainInfo() {
        return mMainInfo;
    }
}
