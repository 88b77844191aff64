/*
 * Wraps raw landmark data bytes and is built only through create. The array passed in is stored as
 * is and returned by getBuffer as the same reference, with no copy and no length check.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark;

import androidx.annotation.NonNull;

public class NTLandmarkMainInfo {

    private final byte[] mBuffer;

    private NTLandmarkMainInfo(@NonNull byte[] buffer) {
        mBuffer = buffer;
    }

    /**
     * バイト配列からインスタンスを生成します.
     *
     * @param buffer バイト配列
     * @return インスタンス
     */
    public static NTLandmarkMainInfo create(byte[] buffer) {
        return new NTLandmarkMainInfo(buffer);
    }

    @NonNull
    public byte[] getBuffer() {
        return mBuffer;
    }

}
