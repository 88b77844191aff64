/*
 * Request parameter made of a mesh name plus a crowd-info key. Equality and hash combine both
 * parts, so two instances built from the same mesh name and an equal key compare equal and hash
 * alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoKey;

public class NTCrowdInfoMainRequestParam extends NTBaseRequestParams {

    private final NTCrowdInfoKey mKey;
    private final String mMeshName;

    public NTCrowdInfoMainRequestParam(@NonNull String meshName, @NonNull NTCrowdInfoKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public NTCrowdInfoKey getKey() {
        return mKey;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null here, otherwise this throws NullPointerException.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTCrowdInfoMainRequestParam) {
            return equals((NTCrowdInfoMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(@NonNull NTCrowdInfoMainRequestParam param) {
        // Delegates to NTCrowdInfoKey.equals, which compares timestamp and range, so the same mesh
        // with range 0 versus range 1 counts as a different request.
        return mMeshName.equals(param.getMeshName()) && mKey.equals(param.getKey());
    }
}
