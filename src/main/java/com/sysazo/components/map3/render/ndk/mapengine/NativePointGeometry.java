/*
 * Wraps a native point geometry handle until destroy frees the native object and zeroes the
 * handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativePointGeometry implements NativeIPointGeometry {

    private long instance;

    public NativePointGeometry(long instance) {
        super();
        this.instance = instance;
    }

    @Override
    public long getInstance() {
        return instance;
    }

    @Override
    public synchronized void destroy() {
        ndkDestroy(getInstance());
        instance = 0;
    }

    private native boolean ndkDestroy(long instance);
}
