/*
 * Reads data from a file accessor through a native loader and copies each result into a new Java
 * array. The no-argument constructor leaves the handle at 0 until init is called, which lets
 * subclasses build their accessor first; isValid reports whether that has happened. load fills one
 * shared buffer through native code, then copies out only the bytes reported.
 */
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

/**
 * ファイルアクセッサからデータを読み込むメッシュローダー。
 */
public class NTNvAmsMeshLoader implements INTNvMeshLoader {

    /**
     * 1024 × 300 = 307,200 bytes; this is passed as the buffer length, so it is the most one load
     * call can receive.
     */
    private static final int MAX_BUFFER_SIZE = 1024 * 300;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("sqlite3");
        System.loadLibrary("FileAccessor");
        System.loadLibrary("NvMeshLoaderUtil");
    }

    /**
     * Native handle; 0 before init, after destroy, or when native creation returns 0.
     */
    private long mInstance;
    /**
     * Scratch buffer reused by each load; load is synchronized, so two calls cannot fill it at the
     * same time.
     */
    private final byte[] mBuffer;

    public NTNvAmsMeshLoader() {
        mInstance = 0;
        mBuffer = new byte[MAX_BUFFER_SIZE];
    }

    public NTNvAmsMeshLoader(NTFileAccessor accessor) {
        this();
        init(accessor);
    }

    @Override
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    public String getVformatVersion(String metaDate) {
        return ndkGetVersion(mInstance, metaDate);
    }

    public void init(NTFileAccessor accessor) {
        // The accessor's native handle is handed to native creation.
        mInstance = ndkCreate(accessor.nativeHandle);
    }

    /**
     * メッシュローダーが有効か否か
     *
     * @return 成否
     */
    public boolean isValid() {
        return mInstance != 0;
    }

    public synchronized byte[] load(String ams) {
        int size = ndkLoad(mInstance, ams, mBuffer, mBuffer.length);
        // A size of 0 is treated as nothing read and gives null, so callers must check for null.
        if (size == 0) {
            return null;
        }
        // Copies exactly size bytes: a 1,200-byte read yields a 1,200-byte array, and the shared
        // buffer is free for the next call.
        byte[] data = new byte[size];
        System.arraycopy(mBuffer, 0, data, 0, data.length);
        return data;
    }

    private native long ndkCreate(long fileStreamer);

    private native boolean ndkDestroy(long instance);

    private native int ndkLoad(long instance, String ams, byte[] buffer, int bufferSize);

    private native String ndkGetVersion(long instance, String metaDate);
}
