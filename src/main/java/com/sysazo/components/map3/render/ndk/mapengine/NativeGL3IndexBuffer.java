/*
 * Holds an opaque native index-buffer handle as a long, fixed at construction and returned
 * unchanged by getInstance.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativeGL3IndexBuffer implements NativeIIndexBuffer {

    private final long instance;

    public NativeGL3IndexBuffer(long instance) {
        super();
        this.instance = instance;
    }

    @Override
    public long getInstance() {
        return instance;
    }

    private native int ndkGetCount(long instance);
}
