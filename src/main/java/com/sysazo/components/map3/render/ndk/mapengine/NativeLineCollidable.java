/*
 * Wraps a native line collidable handle. setLineLeftShift forwards to native code, and destroy
 * releases the native object and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativeLineCollidable implements NativeILineCollidable {

    private long instance;

    public NativeLineCollidable(long instance) {
        super();
        this.instance = instance;
    }

    @Override
    public long getInstance() {
        return instance;
    }

    @Override
    public void setLineLeftShift(double leftShift) {
        // The boolean returned by native code is discarded.
        ndkSetLineLeftShift(getInstance(), leftShift);
    }

    @Override
    public void destroy() {
        ndkDestroy(getInstance());
        // After this, getInstance returns 0, and a second destroy passes 0 to native code.
        instance = 0;
    }


    private native boolean ndkSetLineLeftShift(long instance, double leftShift);

    private native boolean ndkDestroy(long instance);
}
