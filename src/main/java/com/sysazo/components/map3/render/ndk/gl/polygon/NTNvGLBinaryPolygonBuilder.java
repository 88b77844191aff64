/*
 * Configures a polygon builder from a byte array. The constructor creates the native builder, and
 * setBinary hands the whole array to it, returning this so that calls can chain into the base
 * class's build.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

/**
 * バイナリから生成するポリゴンのビルダー実装.<br>
 */
public class NTNvGLBinaryPolygonBuilder extends NTNvGLPolygonBuilder {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLBinaryPolygonBuilder() {
        super(ndkCreate());
    }

    /**
     * バイナリを設定.<br>
     *
     * @param binary バイナリ
     * @return ビルダ
     */
    public synchronized NTNvGLBinaryPolygonBuilder setBinary(byte[] binary) {
        // The native builder receives the array together with this builder's handle, and it is
        // given no offset or length, so the whole array is passed.
        ndkSetBinary(getNative(), binary);
        return this;
    }

    //--------------------------------------------------
    // native
    //--------------------------------------------------

    /**
     * 生成.<br>
     */
    private static native long ndkCreate();

    /**
     * バイナリ設定.<br>
     */
    private static native boolean ndkSetBinary(long instance, byte[] binary);
}
