/*
 * Identifies which landmark file format a request asks for. The only constructor fixes the
 * extension to "glb" and nothing changes it afterwards, so every key built here compares equal and
 * has the same hash.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark;

/**
 * ランドマークリクエストのキー.
 */
public class NTLandmarkKey {

    private final String QUERY_VALUE_EXTENSION_GLB = "glb";

    private String mExtension;

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTLandmarkKey) {
            return equals((NTLandmarkKey) object);
        } else {
            return false;
        }
    }

    private boolean equals(NTLandmarkKey key) {
        // Matches when this extension contains the other key's extension as a substring, so "glb"
        // matches "glb".
        return this.mExtension.contains(key.mExtension);
    }

    public NTLandmarkKey() {
        mExtension = QUERY_VALUE_EXTENSION_GLB;
    }

    /**
     * 拡張子を取得します.
     *
     * @return 拡張子
     */
    public String getExtension() {
        return mExtension;
    }

    @Override
    public int hashCode() {
        return mExtension.hashCode();
    }

}
