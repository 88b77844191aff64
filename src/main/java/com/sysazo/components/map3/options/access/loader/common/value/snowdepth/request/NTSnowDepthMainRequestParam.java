/*
 * Parameters for requesting one mesh's snow-depth data at a given key. Two params are equal only
 * when both the mesh name and the key match. hashCode XORs the two hashes, which keeps it
 * consistent with equals.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthKey;

public class NTSnowDepthMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTSnowDepthKey mKey;

    public NTSnowDepthMainRequestParam(@NonNull String meshName, @NonNull NTSnowDepthKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @NonNull
    public NTSnowDepthKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTSnowDepthMainRequestParam) {
            return equals((NTSnowDepthMainRequestParam) o);
        } else {
            return false;
        }
    }

    private boolean equals(@NonNull NTSnowDepthMainRequestParam param) {
        // Relies on the non-null contract of the constructor. A null mesh name or key makes this
        // comparison and hashCode throw.
        return mMeshName.equals(param.getMeshName()) && mKey.equals(param.getKey());
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
