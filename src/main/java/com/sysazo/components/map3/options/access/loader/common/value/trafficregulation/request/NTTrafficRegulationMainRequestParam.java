/*
 * Identifies one traffic regulation request by mesh name and key, with value equality and a
 * matching hash so equal requests coincide when used as map keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;

/**
 * 交通規制リクエストのパラメータ情報
 */
public class NTTrafficRegulationMainRequestParam extends NTBaseRequestParams {

    /** メッシュ指定 */
    private String mMeshName;
    /** 交通規制取得のキー */
    private NTTrafficRegulationKey mKey;

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (o instanceof NTTrafficRegulationMainRequestParam) {
            return equals((NTTrafficRegulationMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTTrafficRegulationMainRequestParam obj) {
        // Two params are equal only when the mesh name, the request date and the mode all match,
        // since the key's equals compares the last two.
        return mMeshName.equals(obj.getMeshName()) && mKey.equals(obj.getKey());
    }

    /**
     * Both arguments are marked non-null; equals and hashCode call methods on them directly.
     */
    public NTTrafficRegulationMainRequestParam(@NonNull String meshName
            , @NonNull NTTrafficRegulationKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    /**
     * 交通規制取得のキー情報を取得する
     *
     * @return 交通規制取得のキー情報
     */
    @NonNull
    public NTTrafficRegulationKey getKey() {
        return mKey;
    }

    /**
     * メッシュ名を取得する
     *
     * @return メッシュ名
     */
    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // XORs the mesh name hash with the key's hash, which is itself the date hash XORed with
        // the mode hash.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
