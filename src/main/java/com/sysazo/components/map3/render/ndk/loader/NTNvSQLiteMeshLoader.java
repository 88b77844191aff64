package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

/**
 * SQLiteDBを用いるメッシュローダー。
 */
public class NTNvSQLiteMeshLoader implements INTNvMeshLoader {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("sqlite3");
        System.loadLibrary("FileAccessor");
        System.loadLibrary("NvMeshLoaderUtil");
    }

    /**
     * Native handle; public, and set to 0 by destroy.
     */
    public long mInstance;
    /**
     * The most bytes one load can receive; it equals mBuffer.length.
     */
    private final int mBufferSize;
    /**
     * Scratch buffer shared by loads; load is synchronized so fills do not overlap.
     */
    private final byte[] mBuffer;

    public NTNvSQLiteMeshLoader(String dbPath, int tableType, int bufferSize) {
        mInstance = ndkCreate(dbPath, tableType);
        mBufferSize = bufferSize;
        // bufferSize must not be negative, or the array allocation throws
        // NegativeArraySizeException after the native store has already been created.
        mBuffer = new byte[bufferSize];
    }

    public boolean beginTransaction() {
        return ndkBeginTransaction(mInstance);
    }

    public synchronized void clear() {
        ndkClear(mInstance);
    }

    public boolean commitTransaction() {
        return ndkCommitTransaction(mInstance);
    }

    @Override
    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public String getMapSpec() {
        return ndkGetCopyright(mInstance);
    }

    public int getMaxDBSize() {
        return ndkGetMaxFileSize(mInstance);
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    public int getVersion() {
        return ndkGetVersion(mInstance);
    }

    public synchronized byte[] load(String key) {
        int size = ndkLoad(mInstance, key, mBuffer, mBufferSize);
        // A size of 0 means nothing was read, so the result is null.
        if (size == 0) {
            return null;
        }

        // Copies exactly size bytes out of the shared buffer, for example 4,096 bytes into a
        // 4,096-byte array.
        byte[] data = new byte[size];
        System.arraycopy(mBuffer, 0, data, 0, data.length);
        return data;
    }

    public boolean push(String key, byte[] value) {
        return ndkPush(mInstance, key, value);
    }

    public synchronized void setMapSpec(String copyright) {
        ndkSetCopyright(mInstance, copyright);
    }

    public synchronized boolean setMaxDBSize(int maxFileSize) {
        return ndkSetMaxFileSize(mInstance, maxFileSize);
    }

    public synchronized void setVersion(int version) {
        ndkSetVersion(mInstance, version);
    }

    private native long ndkCreate(String dbPath, int tableType);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkPush(long instance, String key, byte[] value);

    private native int ndkLoad(long instance, String key, byte[] buffer, int bufferSize);

    private native boolean ndkClear(long instance);

    private native boolean ndkBeginTransaction(long instance);

    private native boolean ndkCommitTransaction(long instance);

    private native int ndkGetSize(long instance, String key);

    private native int ndkGetMaxFileSize(long instance);

    private native boolean ndkSetMaxFileSize(long instance, int maxFileSize);

    private native boolean ndkSetVersion(long instance, int version);

    private native int ndkGetVersion(long instance);

    private native String ndkGetCopyright(long instance);

    private native boolean ndkSetCopyright(long instance, String copyright);
}
