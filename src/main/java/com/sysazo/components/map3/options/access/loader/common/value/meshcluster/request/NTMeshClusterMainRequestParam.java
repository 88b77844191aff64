/*
 * Holds the request parameters for mesh cluster main info: a mesh name and an NTMeshClusterKey,
 * either of which may be null. equals and hashCode both use exactly these two fields, so two
 * params built from the same values match and hash alike, which lets them act as map or set keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import java.util.Objects;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;

/**
 * メッシュクラスタ メイン情報 リクエスト用パラメータ
 */
public class NTMeshClusterMainRequestParam extends NTBaseRequestParams {

    /** メッシュ名. */
    private String mMeshName;

    /** 識別キー. */
    private NTMeshClusterKey mKey;

    @Override
    public boolean equals(Object obj) {
        // A null argument or an object of any other type is unequal; a same-type object goes to
        // the private overload that compares the fields.
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMeshClusterMainRequestParam) {
            return equals((NTMeshClusterMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMeshClusterMainRequestParam key) {
        // Objects.equals treats two nulls as equal, so two params built with null mesh names and
        // null keys still match.
        return Objects.equals(mMeshName, key.getMeshName()) && Objects.equals(mKey, key.getKey());
    }

    /**
     * コンストラクタ.
     *
     * @param meshName 取得するメッシュ名
     * @param key      取得キー.
     */
    public NTMeshClusterMainRequestParam(@Nullable String meshName, @Nullable NTMeshClusterKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    /**
     * 取得キーを取得する.
     *
     * @return 取得キー.
     */
    @Nullable
    public NTMeshClusterKey getKey() {
        return mKey;
    }

    /**
     * メッシュ名を取得する.
     *
     * @return 取得するメッシュ名.
     */
    @Nullable
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for null, so a null field adds nothing to the XOR; equals
        // compares the same two fields, so equal params always hash alike.
        return Objects.hashCode(mMeshName) ^ Objects.hashCode(mKey);
    }
}
