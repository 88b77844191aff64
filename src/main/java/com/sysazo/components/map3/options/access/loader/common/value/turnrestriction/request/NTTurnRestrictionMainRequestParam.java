/*
 * Holds the mesh name that identifies one turn-restriction main-data request, and compares and
 * hashes requests by that name alone, so two params for the same mesh count as the same request,
 * for example as map keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 右左折規制本体データのリクエストパラメータ
 */
public class NTTurnRestrictionMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    public NTTurnRestrictionMainRequestParam(@Nullable String meshName) {
        mMeshName = meshName;
    }

    @Nullable
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTTurnRestrictionMainRequestParam) {
            return equals((NTTurnRestrictionMainRequestParam) object);
        } else {
            return false;
        }
    }

    private boolean equals(NTTurnRestrictionMainRequestParam param) {
        // A null mesh name equals only another null name; otherwise String equality decides.
        return mMeshName == null ? param.getMeshName() == null : mMeshName.equals(param.getMeshName());
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, in line with equals treating two nulls as equal.
        return mMeshName == null ? 0 : mMeshName.hashCode();
    }
}
