/*
 * Value object that identifies a main opened-road request by a mesh name and an NTOpenedRoadKey.
 * Two params are equal only when both parts are equal, and the hash combines both parts so it
 * stays consistent with equals.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadKey;

public class NTOpenedRoadMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;
    private NTOpenedRoadKey mKey;

    /**
     * Compares field by field. The public overload has already ruled out null and other types
     * before calling this.
     */
    private boolean equals(NTOpenedRoadMainRequestParam other) {
        return mMeshName.equals(other.getMeshName()) && mKey.equals(other.getKey());
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other instanceof NTOpenedRoadMainRequestParam) {
            return equals((NTOpenedRoadMainRequestParam) other);
        }

        return false;
    }

    public NTOpenedRoadMainRequestParam(@NonNull String meshName, @NonNull NTOpenedRoadKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public NTOpenedRoadKey getKey() {
        return mKey;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes: equal params always get equal hashes, though distinct params can
        // still collide.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
