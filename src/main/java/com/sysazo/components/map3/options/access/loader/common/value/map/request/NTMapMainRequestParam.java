/*
 * Holds the parameters of one main-resource request for a mesh: the request key, an optional mesh
 * name, a draw priority and a local-mode flag. Two instances are equal, and hash alike, when key,
 * mesh name and draw priority match. The local-mode flag is left out of both, so requests that
 * differ only in that flag count as the same request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import traffic.regulation.MapDrawPriority;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;

/**
 * メインリソースリクエストパラメータ.
 */
public class NTMapMainRequestParam extends NTBaseRequestParams {

    /** メッシュ識別キー. */
    private NTMapRequestKey mKey;

    /** メッシュID. */
    private String mMeshName;

    /** 描画優先度. */
    private MapDrawPriority mDrawPriority;

    /**
     * Boxed from the constructor's primitive argument, so it is never null and isLocalMode can
     * unbox it without a check.
     */
    private Boolean mIsLocalMode;

    @Override
    public int hashCode() {
        // XOR of the three field hashes, where a null mesh name adds 0. The key and draw priority
        // are dereferenced directly, so both must be non-null whenever this runs.
        return mKey.hashCode() ^ (mMeshName == null ? 0 : mMeshName.hashCode()) ^ mDrawPriority.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapMainRequestParam) {
            return equals((NTMapMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMapMainRequestParam param) {
        // Mesh names match when both are null or when they are equal strings; key and draw
        // priority are compared with their own equals.
        return mKey.equals(param.getKey()) && (mMeshName == null ? param.getMeshName() == null : mMeshName.equals(param.getMeshName())) && mDrawPriority.equals(param.getDrawPriority());
    }

    /**
     * コストラクタ.
     *
     * @param key          メッシュ識別キー.
     * @param meshName     メッシュID.
     * @param isLocalMode  ローカルモード
     * @param drawPriority 描画優先度.
     */
    public NTMapMainRequestParam(@NonNull NTMapRequestKey key, @Nullable String meshName, boolean isLocalMode, MapDrawPriority drawPriority) {
        mKey = key;
        mMeshName = meshName;
        mIsLocalMode = isLocalMode;
        mDrawPriority = drawPriority;
    }

    /**
     * 描画優先度を取得.
     *
     * @return 描画優先度.
     */
    public MapDrawPriority getDrawPriority() {
        return mDrawPriority;
    }

    /**
     * メッシュ情報キーを取得.
     *
     * @return メッシュ情報キー.
     */
    public NTMapRequestKey getKey() {
        return mKey;
    }

    /**
     * メッシュIDを取得.
     *
     * @return メッシュID.
     */
    @Nullable
    public String getMeshName() {
        return mMeshName;
    }

    public boolean isLocalMode() {
        return mIsLocalMode;
    }

}
