/*
 * Immutable result carrying the temperature main info produced for one request, while the
 * originating parameter is handed to the base class through the super call.
 */
package com.sysazo.components.map3.options.access.loader.common.value.temperature.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureMainInfo;

public class NTTemperatureMainRequestResult extends NTBaseRequestResult<NTTemperatureMainRequestParam> {

    private final NTTemperatureMainInfo mMainInfo;

    /**
     * Both arguments are annotated non-null, and the getter returns the same info instance that
     * was passed in.
     */
    public NTTemperatureMainRequestResult(@NonNull NTTemperatureMainRequestParam param, @NonNull NTTemperatureMainInfo info) {
        super(param);
        mMainInfo = info;
    }

    @NonNull
    public NTTemperatureMainInfo getMainInfo() {
        return mMainInfo;
    }
}
