/*
 * Request parameter that names one road regulation main-info fetch by a mesh name together with a
 * road regulation key. Both values are fixed at construction, and equality and hash code use both
 * of them, so two parameters built from equal mesh names and equal keys compare equal and land on
 * the same hash entry.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;

/**
 * 道路規制のメイン情報取得パラメータ
 */
public class NTRoadRegulationMainRequestParam extends NTBaseRequestParams {

    /**
     * 対象のメッシュ名
     */
    private final String mMeshName;

    /**
     * 対象の道路規制キー
     */
    private final NTRoadRegulationKey mKey;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTRoadRegulationMainRequestParam) {
            // The cast makes the call resolve to the private typed overload below rather than
            // recurse into this method.
            return equals((NTRoadRegulationMainRequestParam) obj);
        }
        return false;
    }

    /**
     * 比較処理
     *
     * @param target 比較パラメータ
     * @return [true]同じ場合 [false]同じでない場合
     */
    private boolean equals(@NonNull final NTRoadRegulationMainRequestParam target) {
        // Mesh names are compared first, so a differing mesh name returns false without comparing
        // keys; both fields are assumed non-null as the constructor annotations require.
        return mMeshName.equals(target.getMeshName()) && mKey.equals(target.getKey());
    }

    /**
     * コンストラクタ
     *
     * @param meshName 対象のメッシュ名
     * @param key      対象の道路規制キー
     */
    public NTRoadRegulationMainRequestParam(@NonNull String meshName, @NonNull NTRoadRegulationKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    /**
     * 対象の道路規制キー取得
     *
     * @return 対象の道路規制キー
     */
    @NonNull
    public NTRoadRegulationKey getKey() {
        return mKey;
    }

    /**
     * 対象のメッシュ名取得
     *
     * @return 対象のメッシュ名
     */
    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // Equal mesh names and equal keys always give equal XOR results, which keeps this
        // consistent with equals.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
