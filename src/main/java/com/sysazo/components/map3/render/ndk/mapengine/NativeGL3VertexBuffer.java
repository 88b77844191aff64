/*
 * Wraps a native vertex-buffer handle fixed at construction. getCount asks native code for the
 * current count on every call.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativeGL3VertexBuffer implements NativeIVertexBuffer {

    private final long instance;

    public NativeGL3VertexBuffer(long instance) {
        super();
        this.instance = instance;
    }

    @Override
    public long getInstance() {
        return instance;
    }

    public final int getCount() {
        return ndkGetCount(getInstance());
    }

    private native int ndkGetCount(long instance);
}
