/*
 * Request key for congestion main data, identified by a mesh name and a congestion key, either of
 * which may be null. equals and hashCode both use exactly these two fields, so equal params hash
 * alike and can serve as map keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;

public class NTTrafficCongestionMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;
    private NTTrafficCongestionKey mKey;

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTTrafficCongestionMainRequestParam) {
            return equals((NTTrafficCongestionMainRequestParam) object);
        }
        return false;
    }

    /**
     * The comparison is null-tolerant: two null mesh names, or two null keys, count as equal. For
     * non-null keys it relies on the key type's own equals.
     */
    private boolean equals(NTTrafficCongestionMainRequestParam param) {
        return java.util.Objects.equals(mMeshName, param.getMeshName()) && java.util.Objects.equals(mKey, param.getKey());
    }

    public NTTrafficCongestionMainRequestParam(@Nullable String meshName, @Nullable NTTrafficCongestionKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @Nullable
    public NTTrafficCongestionKey getKey() {
        return mKey;
    }

    @Nullable
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // XOR of the two null-safe hashes, where a null field contributes 0. For example, (null,
        // k) hashes to k's hash alone, and a mesh name and key with equal hashes give 0.
        return java.util.Objects.hashCode(mMeshName) ^ java.util.Objects.hashCode(mKey);
    }

}
