package com.sysazo.components.common.internal.access;

/**
 * Base of the native map-data loaders (map-format archives, M-Format caches). nativePointer holds
 * the native loader, 0 when there is none; type tells the native side which kind of data it
 * serves.
 */
public class NTNvLoader {

    public long nativePointer;

    public final int type;

    public NTNvLoader(int type) {
        this.type = type;
    }

    public final long getNativePointer() {
        return nativePointer;
    }

    /** True when the loader holds the data stored under key; a plain loader holds none. */
    public boolean contains(String key) {
        return false;
    }

    /** Frees the native loader. Subclasses free their native object first, then call this. */
    public void destroy() {
        nativePointer = 0;
    }

    /** Same as destroy. */
    public final void release() {
        destroy();
    }
}
