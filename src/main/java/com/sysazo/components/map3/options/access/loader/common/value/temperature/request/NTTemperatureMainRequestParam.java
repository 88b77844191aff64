/*
 * Immutable request parameter that pairs a mesh name with a temperature key, so two requests for
 * the same mesh and key compare equal and hash alike. The public equals accepts any object and
 * hands off to the private typed overload only once the type is confirmed, and that overload
 * requires both fields to match by their own equals.
 */
package com.sysazo.components.map3.options.access.loader.common.value.temperature.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureKey;

public class NTTemperatureMainRequestParam extends NTBaseRequestParams {

    private final NTTemperatureKey mKey;
    private final String mMeshName;

    public NTTemperatureMainRequestParam(@NonNull String meshName, @NonNull NTTemperatureKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @NonNull
    public NTTemperatureKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTTemperatureMainRequestParam) {
            return equals((NTTemperatureMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(@NonNull NTTemperatureMainRequestParam param) {
        if (mMeshName.equals(param.getMeshName()) && mKey.equals(param.getKey())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the two field hashes keeps hashCode consistent with equals; it relies on both
        // fields being non-null, as the constructor annotations require, or it would throw.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
