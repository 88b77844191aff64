/*
 * Request parameter for frozen-road main info, identified by mesh name and key. Equality delegates
 * to NTGridFrozenRoadKey.equals, so two requests for the same mesh whose keys differ only in
 * convert time compare equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.NTGridFrozenRoadKey;

/**
 * 凍結路面のメイン情報のリクエストパラメータ
 */
public class NTGridFrozenRoadMainRequestParam extends NTBaseRequestParams {

    private final String                mMeshName;
    private final NTGridFrozenRoadKey mKey;

    /**
     * Both arguments must be non-null, because equals and hashCode dereference them.
     */
    public NTGridFrozenRoadMainRequestParam(@NonNull String meshName, @NonNull NTGridFrozenRoadKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public NTGridFrozenRoadKey getKey() {
        return mKey;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTGridFrozenRoadMainRequestParam) {
            return equals((NTGridFrozenRoadMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(@NonNull NTGridFrozenRoadMainRequestParam o) {
        return mMeshName.equals(o.getMeshName()) && mKey.equals(o.getKey());
    }

    @Override
    public int hashCode() {
        // Combines the hashes by XOR; a key with a null target time contributes 0, which leaves
        // just the mesh name hash.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }

}
