/*
 * Wraps a native line geometry handle until destroy frees the native object and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativeLineGeometry implements NativeILineGeometry {

    private long instance;

    public NativeLineGeometry(long instance) {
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
