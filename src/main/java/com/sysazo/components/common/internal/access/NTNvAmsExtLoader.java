package com.sysazo.components.common.internal.access;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;

/**
 * Native loader for a map-format (AMS) archive read through an NTFileAccessor.
 */
public class NTNvAmsExtLoader extends NTNvLoader {

    static {
        System.loadLibrary("FileAccessor");
    }

    public NTNvAmsExtLoader(int type) {
        super(type);
    }

    public NTNvAmsExtLoader(NTFileAccessor accessor, int type) {
        super(type);
        nativePointer = create(accessor != null ? accessor.nativeHandle : 0, "", type);
    }

    /** Creates the native loader for the directory dir of the accessor's files. */
    protected final long create(long accessor, String dir, int type) {
        return ndkCreate(accessor, dir, type);
    }

    /** Reads the data's version string into buffer; false when there is none. */
    public final boolean readVersion(byte[] buffer) {
        return ndkReadVersion(nativePointer, buffer);
    }

    /** Drops what the loader has cached. */
    public final void clear() {
        ndkClear(nativePointer);
    }

    /** True when the loader holds the data stored under id. */
    public final boolean contains(String id) {
        return ndkContains(nativePointer, id);
    }

    @Override
    public void destroy() {
        if (nativePointer != 0) {
            ndkDestroy(nativePointer);
        }
        super.destroy();
    }

    private native long ndkCreate(long accessor, String dir, int type);

    private native boolean ndkDestroy(long pointer);

    private native boolean ndkReadVersion(long pointer, byte[] buffer);

    private native void ndkClear(long pointer);

    private native boolean ndkContains(long pointer, String id);
}
