/*
 * Wraps one region's map data bytes. create returns null for a null or zero-length array, so every
 * instance holds at least one byte. The array is stored and returned by getVFormat as the same
 * reference.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map;

import androidx.annotation.NonNull;

public class NTMapMainInfo {

    private final byte[] mVFormat;

    private NTMapMainInfo(@NonNull byte[] vFormat) {
        mVFormat = vFormat;
    }

    /**
     * バイト配列からインスタンスを生成します.
     *
     * @param vFormat バイト配列
     * @return インスタンス
     */
    public static NTMapMainInfo create(byte[] vFormat) {
        if (vFormat == null) {
            return null;
        } else if (vFormat.length == 0) {
            return null;
        }
        return new NTMapMainInfo(vFormat);
    }

    @NonNull
    public byte[] getVFormat() {
        return mVFormat;
    }
}
