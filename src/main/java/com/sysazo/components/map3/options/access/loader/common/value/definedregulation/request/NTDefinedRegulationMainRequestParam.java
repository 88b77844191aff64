/*
 * Holds the mesh name and key that identify one defined-regulation main request, and gives it
 * value equality so that equal requests can be matched, for example as map keys. Both fields may
 * be null and are set only in the constructor.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationKey;

/**
 * 指定通行規制のリクエストパラメータ.
 */
public class NTDefinedRegulationMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    private NTDefinedRegulationKey mKey;

    public NTDefinedRegulationMainRequestParam(@Nullable String meshName, @Nullable NTDefinedRegulationKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @Nullable
    public NTDefinedRegulationKey getKey() {
        return mKey;
    }

    @Nullable
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTDefinedRegulationMainRequestParam) {
            return equals((NTDefinedRegulationMainRequestParam) o);
        }
        return false;
    }

    /**
     * Compares null-tolerantly: Objects.equals treats two null mesh names, or two null keys, as
     * equal, and a null on only one side as different.
     */
    private boolean equals(NTDefinedRegulationMainRequestParam o) {
        return java.util.Objects.equals(mMeshName, o.getMeshName()) && java.util.Objects.equals(mKey, o.getKey());
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for null, so a parameter with both fields null hashes to 0, and
        // equal parameters always get equal hashes.
        return java.util.Objects.hashCode(mMeshName) ^ java.util.Objects.hashCode(mKey);
    }

}
