/*
 * Identifies one wind-blow main-data request by a mesh name and a key. Two instances are equal
 * when both values match, and hashCode is built from the same two fields, so the objects can serve
 * as keys in hash maps and sets.
 */
package com.sysazo.components.map3.options.access.loader.common.value.windblow.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;

public class NTWindblowMainRequestParam extends NTBaseRequestParams {

    private final NTWindblowKey mKey;
    private final String mMeshName;

    /**
     * パラメータの比較処理を行う
     *
     * @param param 比較対象
     * @return 一致する場合はtrue
     */
    @Override
    public boolean equals(Object param) {
        if (param == null) {
            return false;
        }
        if (param instanceof NTWindblowMainRequestParam) {
            return equals((NTWindblowMainRequestParam) param);
        }
        return false;
    }

    /**
     * Compares the mesh name first, then the key. It relies on both fields being non-null, as the
     * constructor's annotations require, because neither field is checked here.
     */
    private boolean equals(@NonNull NTWindblowMainRequestParam param) {
        return mMeshName.equals(param.getMeshName()) &&
                mKey.equals(param.getKey());
    }

    /**
     * コンストラクタ
     *
     * @param meshName メッシュ名
     * @param key      風ブローキー
     */
    public NTWindblowMainRequestParam(@NonNull String meshName, @NonNull NTWindblowKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    /**
     * キーの取得
     *
     * @return キー
     */
    @NonNull
    public NTWindblowKey getKey() {
        return mKey;
    }

    /**
     * メッシュ名の取得
     *
     * @return メッシュ名
     */
    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // XOR of the two field hashes. Equal objects share both fields and therefore share this
        // value, which keeps it consistent with equals.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }

}
