/*
 * Request parameters for pollen main data, naming a mesh and the pollen key (the time triple) it
 * belongs to. Both are final and non-null, and equals and hashCode use exactly these two, so
 * identical mesh and key pairs are interchangeable as map keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenKey;

/**
 * 花粉飛散メイン情報リクエスト時のパラムデータを格納するクラス
 */
public class NTPollenMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;
    private final NTPollenKey mKey;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof NTPollenMainRequestParam) {
            return equals((NTPollenMainRequestParam) obj);
        }
        return false;
    }

    /**
     * Delegates to String.equals and NTPollenKey.equals, so the key's times are compared by value,
     * not by reference.
     */
    private boolean equals(@NonNull NTPollenMainRequestParam param) {
        return mMeshName.equals(param.getMeshName())
                && mKey.equals(param.getKey());
    }

    public NTPollenMainRequestParam(@NonNull String meshName, @NonNull NTPollenKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public NTPollenKey getKey() {
        return mKey;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode()
                ^ mKey.hashCode();
    }
}
