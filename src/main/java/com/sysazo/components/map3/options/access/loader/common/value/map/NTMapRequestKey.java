/*
 * Map request key that carries a single boolean, read through isWorldwideEnable. Equality compares
 * only that flag and hashCode uses Boolean's hash, so keys with the same flag are interchangeable.
 * createDefaultKey builds one with the flag set to false.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map;

/**
 * 地図リクエストのキー.
 */
public class NTMapRequestKey {

    private static final boolean DEFAULT_WORLDWIDE = false;

    private boolean mWorldwideEnable;

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTMapRequestKey) {
            return equals((NTMapRequestKey) object);
        } else {
            return false;
        }
    }

    private boolean equals(NTMapRequestKey key) {
        return mWorldwideEnable == key.isWorldwideEnable();
    }

    public NTMapRequestKey(boolean worldwideEnable) {
        mWorldwideEnable = worldwideEnable;
    }

    /**
     * 標準設定のキーを作成します.
     *
     * @return デフォルトキー
     */
    public static NTMapRequestKey createDefaultKey() {
        return new NTMapRequestKey(DEFAULT_WORLDWIDE);
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.valueOf(mWorldwideEnable).hashCode();
    }

    /**
     * 海外リージョンの地図を表示する設定か否か.
     *
     * @return true: 表示
     */
    public boolean isWorldwideEnable() {
        return mWorldwideEnable;
    }

}
