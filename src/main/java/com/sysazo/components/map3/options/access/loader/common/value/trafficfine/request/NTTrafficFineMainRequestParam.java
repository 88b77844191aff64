/*
 * Request key for traffic-fine main data, identified only by a possibly null mesh name. equals and
 * hashCode both use the mesh name alone: null matches only null and hashes to 0, so equal params
 * share a hash.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTTrafficFineMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Subclass instances also pass this check, and are then compared by mesh name only.
        if (object instanceof NTTrafficFineMainRequestParam) {
            return equals((NTTrafficFineMainRequestParam) object);
        }
        return false;
    }

    private boolean equals(NTTrafficFineMainRequestParam param) {
        return mMeshName == null ? param.getMeshName() == null : mMeshName.equals(param.getMeshName());
    }

    public NTTrafficFineMainRequestParam(@Nullable String meshName) {
        mMeshName = meshName;
    }

    @Nullable
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        return mMeshName == null ? 0 : mMeshName.hashCode();
    }

}
