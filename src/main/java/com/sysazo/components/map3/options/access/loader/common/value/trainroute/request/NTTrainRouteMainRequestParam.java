package com.sysazo.components.map3.options.access.loader.common.value.trainroute.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * メインリクエストパラメータ
 * {@link com.sysazo.components.map3.options.access.loader.common.value.trainroute.NTTrainRouteMainInfo NTTrainRouteMainInfo} のリクエスト要求に用いるパラメータ.
 */

public class NTTrainRouteMainRequestParam extends NTBaseRequestParams {

    /**
     * メッシュ名
     */
    private String mMeshName;

    /**
     * コンストラクタ
     * @param meshName メッシュ名
     */
    public NTTrainRouteMainRequestParam(@NonNull String meshName) {
        // The mesh name is the only state, so two params with the same mesh name are
        // interchangeable as keys.
        mMeshName = meshName;
    }

    /**
     * 等価性判定
     * @param obj 判定対象
     * @return 等しければ true
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof NTTrainRouteMainRequestParam) {
            return equals((NTTrainRouteMainRequestParam) obj);
        }
        return false;
    }

    /**
     * 等価性判定
     * @param param 判定対象
     * @return 等しければ true
     */
    private boolean equals(NTTrainRouteMainRequestParam param) {
        // Only the mesh name is compared, relying on the non-null mesh name the constructor
        // requires.
        return mMeshName.equals(param.getMeshName());
    }

    /**
     * ハッシュ取得
     */
    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal params always share a hash code.
        return mMeshName.hashCode();
    }

    /**
     * メッシュ名取得
     * @return メッシュ名
     */
    @NonNull
    public String getMeshName() {
        return mMeshName;
    }
}
