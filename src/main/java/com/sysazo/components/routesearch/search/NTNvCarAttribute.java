/*
 * Wraps one native car-attribute object identified by nativeHandle: the constructor creates it and
 * release destroys it. The native getters and setters for width, height, length, weight, maximum
 * load, displacement, car type and dangerous goods all take that handle as their first argument.
 * release zeroes the handle after destroying the object, so a second call, or a later call from
 * finalize, destroys nothing twice.
 */
package com.sysazo.components.routesearch.search;

class NTNvCarAttribute {

    /**
     * Zero means no native object. Otherwise it holds the value returned by
     * ndkNvCarAttributeCreate, and it is public so other classes can read it.
     */
    public long nativeHandle;

    private native long ndkNvCarAttributeCreate();

    private native boolean ndkNvCarAttributeDestroy(long nativeHandle);

    private native boolean ndkNvCarAttributeIsEnabled(long nativeHandle);

    private native int ndkNvCarAttributeGetWidth(long nativeHandle);

    private native boolean ndkNvCarAttributeSetWidth(long nativeHandle, int width);

    private native int ndkNvCarAttributeGetHeight(long nativeHandle);

    private native boolean ndkNvCarAttributeSetHeight(long nativeHandle, int height);

    private native int ndkNvCarAttributeGetLength(long nativeHandle);

    private native boolean ndkNvCarAttributeSetLength(long nativeHandle, int length);

    private native int ndkNvCarAttributeGetWeight(long nativeHandle);

    private native boolean ndkNvCarAttributeSetWeight(long nativeHandle, int weight);

    private native int ndkNvCarAttributeGetMaxLoad(long nativeHandle);

    private native boolean ndkNvCarAttributeSetMaxLoad(long nativeHandle, int maxLoad);

    private native int ndkNvCarAttributeGetDisplacement(long nativeHandle);

    private native boolean ndkNvCarAttributeSetDisplacement(long nativeHandle, int displacement);

    private native int ndkNvCarAttributeGetCarType(long nativeHandle);

    private native boolean ndkNvCarAttributeSetCarType(long nativeHandle, int carType);

    private native boolean ndkNvCarAttributeHasDangerousGoods(long nativeHandle);

    private native boolean ndkNvCarAttributeSetDangerousGoods(long nativeHandle, boolean hasDangerousGoods);

    public NTNvCarAttribute() {
        nativeHandle = ndkNvCarAttributeCreate();
    }

    public final void release() {
        if (nativeHandle != 0) {
            ndkNvCarAttributeDestroy(nativeHandle);
        }
        nativeHandle = 0;
    }

    @Override
    public final void finalize() throws Throwable {
        // super.finalize runs first and release runs in finally, so the native object is still
        // freed if the superclass finalizer throws.
        try {
            super.finalize();
        } finally {
            release();
        }
    }
}
