/*
 * Identifies one main map spot request by mesh name, key and mesh scale. All three fields are
 * final and set only in the constructor. equals and hashCode both use all three fields, so two
 * requests with the same values are equal and hash alike, as hash-based collections need.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;

public class NTMapSpotMainRequestParam extends NTBaseRequestParams {
    @NonNull private final String mMeshName;
    @NonNull private final NTMapSpotKey mKey;
    @NonNull private final int mMeshScale;
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapSpotMainRequestParam) {
            return equals((NTMapSpotMainRequestParam) obj);
        }
        return false;
    }
    /**
     * Both the mesh name and the key must be non-null, because equals is called on them directly.
     */
    private boolean equals(NTMapSpotMainRequestParam another) {
        return mMeshName.equals(another.mMeshName)
                && mKey.equals(another.mKey)
                && mMeshScale == another.mMeshScale;
    }
    public NTMapSpotMainRequestParam(@NonNull String meshName, @NonNull NTMapSpotKey key, @NonNull int meshScale) {
        mMeshName = meshName;
        mKey = key;
        mMeshScale = meshScale;
    }
    @NonNull public NTMapSpotKey getKey() {
        return mKey;
    }
    @NonNull public String getMeshName() {
        return mMeshName;
    }
    @NonNull public int getMeshScale() {
        return mMeshScale;
    }
    @Override
    public int hashCode() {
        // Combines the three hashes with XOR, which keeps equal objects on equal hashes. The order
        // of the fields does not affect the result.
        return mMeshName.hashCode() ^ mKey.hashCode() ^ mMeshScale;
    }
}
