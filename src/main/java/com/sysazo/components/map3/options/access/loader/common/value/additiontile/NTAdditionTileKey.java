/*
 * Identifies an addition tile by key name alone: equals and hashCode both use only the name, so
 * two keys with the same name act as one map or set key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.additiontile;

import androidx.annotation.NonNull;

/**
 * 追加のタイル別のキー
 */
public class NTAdditionTileKey {

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof    NTAdditionTileKey) {
            return equals((NTAdditionTileKey) o);
        }
        return false;
    }

    private boolean equals(NTAdditionTileKey key) {
        // keyName must not be null, since equals and hashCode both call methods on it.
        return mKeyName.equals(key.getKeyName());
    }

    public NTAdditionTileKey(@NonNull String keyName) {
        this.mKeyName = keyName;
    }

    private String mKeyName;

    @NonNull
    public String getKeyName() {
        return mKeyName;
    }

    @Override
    public int hashCode() {
        return mKeyName.hashCode();
    }

}
