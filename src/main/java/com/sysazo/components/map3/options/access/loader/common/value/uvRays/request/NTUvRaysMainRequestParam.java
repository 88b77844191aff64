/*
 * Identifies one UV main-data request by mesh name plus NTUvRaysKey, and compares requests on
 * both, so the same mesh at a different convert time counts as a different request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.uvRays.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysKey;

/**
 * 紫外線本体データのリクエストパラメータ
 */
public class NTUvRaysMainRequestParam extends NTBaseRequestParams {

    private final NTUvRaysKey mKey;
    private final String mMeshName;

    public NTUvRaysMainRequestParam(@NonNull String meshName, @NonNull NTUvRaysKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public NTUvRaysKey getKey() {
        return mKey;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTUvRaysMainRequestParam) {
            return equals((NTUvRaysMainRequestParam) object);
        }
        return false;
    }

    private boolean equals(@NonNull NTUvRaysMainRequestParam param) {
        // Relies on both fields being non-null, as the constructor annotations require.
        return mMeshName.equals(param.getMeshName()) && mKey.equals(param.getKey());
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, consistent with equals since it uses the same two fields.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
