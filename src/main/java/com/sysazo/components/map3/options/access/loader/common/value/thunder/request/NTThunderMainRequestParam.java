/*
 * Immutable request parameter that pairs a mesh name with a thunder key, so requests for the same
 * mesh and key compare equal and hash alike. The public equals confirms the type and then
 * delegates to the private typed overload, which requires both fields to match by their own
 * equals.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderKey;

public class NTThunderMainRequestParam extends NTBaseRequestParams {
    private final NTThunderKey mKey;
    private final String mMeshName;

    public NTThunderMainRequestParam(@NonNull String meshName, @NonNull NTThunderKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    public NTThunderKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTThunderMainRequestParam) {
            return equals((NTThunderMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(@NonNull NTThunderMainRequestParam thunderMainRequestParam) {
        if (mMeshName.equals(thunderMainRequestParam.getMeshName()) && mKey.equals(thunderMainRequestParam.getKey())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the mesh name and key hashes keeps hashCode consistent with equals; both fields
        // must be non-null, as the constructor annotations require.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
