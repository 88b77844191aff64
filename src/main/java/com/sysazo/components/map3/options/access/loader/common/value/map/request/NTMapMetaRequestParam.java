/*
 * Holds the parameters of a metadata request: the mesh key plus two flags, local mode and whether
 * the local database is skipped. The shorter constructors chain down to the three-argument one,
 * with each omitted flag set to false. Equality and hashing cover the key and both flags.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;

/**
 * メタデータリクエストパラメータ.
 */
public class NTMapMetaRequestParam extends NTBaseRequestParams {

    /** メッシュ識別キー. */
    private NTMapRequestKey mKey;

    /** ローカルモードかどうか. */
    private Boolean mIsLocalMode;

    /** ローカルデータベースを行わないかどうか. */
    private Boolean mIsIgnorableLocalDB;

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. When both flags are equal their
        // hashes cancel (1231 ^ 1231 = 0), so the result is then just the key's hash.
        return mKey.hashCode() ^ mIsLocalMode.hashCode() ^ mIsIgnorableLocalDB.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapMetaRequestParam) {
            return equals((NTMapMetaRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMapMetaRequestParam param) {
        // The flags are compared with == on Boolean objects. This matches values because the
        // constructor autoboxes primitives, which always yields the cached Boolean.TRUE or
        // Boolean.FALSE instances.
        return mKey.equals(param.getKey()) && mIsLocalMode == param.mIsLocalMode && mIsIgnorableLocalDB == param.mIsIgnorableLocalDB;
    }

    /**
     * コンストラクタ.
     *
     * @param key メッシュ識別キー.
     */
    public NTMapMetaRequestParam(NTMapRequestKey key) {
        // Same as (key, false, false): not local mode, and the local database is used.
        this(key, false);
    }

    /**
     * コストラクタ.
     *
     * @param key         メッシュ識別キー.
     * @param isLocalMode ローカルモードかどうか.
     */
    public NTMapMetaRequestParam(NTMapRequestKey key, boolean isLocalMode) {
        // Leaves isIgnorableLocalDB false, so the local database is used.
        this(key, isLocalMode, false);
    }

    /**
     * コストラクタ.
     *
     * @param key               メッシュ識別キー.
     * @param isLocalMode       ローカルモードかどうか.
     * @param isIgnorableLocalDB ローカルデータベースを行わないかどうか. デフォルトはfalse(行う).
     */
    public NTMapMetaRequestParam(NTMapRequestKey key, boolean isLocalMode, boolean isIgnorableLocalDB) {
        mKey = key;
        mIsLocalMode = isLocalMode;
        mIsIgnorableLocalDB = isIgnorableLocalDB;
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
     * ローカルモードかどうかを取得.
     *
     * @return ローカルモードの場合はtrue.
     */
    public boolean isLocalMode() {
        return mIsLocalMode;
    }

    /**
     * ローカルデータベースを行わないかどうかを取得.
     *
     * @return ローカルデータベースを行わない場合はtrue.
     */
    public boolean isIgnorableLocalDB() {
        return mIsIgnorableLocalDB;
    }
}
