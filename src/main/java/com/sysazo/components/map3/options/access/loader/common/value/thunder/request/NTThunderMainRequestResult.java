/*
 * Result carrying the thunder main info produced for one request, with the originating parameter
 * passed to the base class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderMainInfo;

public class NTThunderMainRequestResult extends NTBaseRequestResult<NTThunderMainRequestParam> {

    private NTThunderMainInfo mMainInfo;

    public NTThunderMainRequestResult(@NonNull NTThunderMainRequestParam param, @NonNull NTThunderMainInfo info) {
        super(param);
        // The info is stored as given, so the getter hands back the same instance.
        mMainInfo = info;
    }

    @NonNull
    public NTThunderMainInfo getMainInfo() {
        return mMainInfo;
    }
}
