/*
 * Loads the native MapEngine library and creates a native engine in the constructor. The engine
 * stays usable until destroy releases it and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativeMapEngine {

    private long instance;

    public NativeMapEngine() {
        // The library must load before ndkCreate runs, because the native methods resolve against
        // it.
        System.loadLibrary("MapEngine");
        instance = ndkCreate();
    }

    public final void destroy() {
        ndkDestroy(instance);
        instance = 0;
    }

    public final void hello() {
        ndkHello(instance);
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkHello(long instance);
}
