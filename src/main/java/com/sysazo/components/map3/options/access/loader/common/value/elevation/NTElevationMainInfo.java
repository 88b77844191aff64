/*
 * Wraps one block of raw elevation bytes.
 */
package com.sysazo.components.map3.options.access.loader.common.value.elevation;

import androidx.annotation.NonNull;

/**
 * 標高のメイン情報.
 */
public class NTElevationMainInfo {

    private final byte[] mElevationData;

    private NTElevationMainInfo(@NonNull byte[] data) {
        mElevationData = data;
    }

    /**
     * Returns null instead of an object when data is null, so every instance holds a non-null
     * array.
     */
    public static NTElevationMainInfo create(byte[] data) {
        return data == null ? null : new NTElevationMainInfo(data);
    }

    @NonNull
    public byte[] getElevationData() {
        // Returns the stored array itself, so writes through it are seen by every holder of this
        // object.
        return mElevationData;
    }
}
