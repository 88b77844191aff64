/*
 * Opens a vector file by path through a native loader and reads meshes from it by name into a
 * scratch buffer. Each read returns a copy sized to the bytes read, or null when nothing was read.
 * destroy releases the native loader and zeroes the handle that getNative returns.
 */
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

/**
 * ベクタファイルを直接アクセスするメッシュローダ。
 */
public class NTNvVecMeshLoader implements INTNvMeshLoader {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("sqlite3");
        System.loadLibrary("FileAccessor");
        System.loadLibrary("NvMeshLoaderUtil");
    }

    /**
     * 1024 × 300 = 307,200 bytes, passed as the buffer length and so the largest mesh one load can
     * return.
     */
    private static final int MAX_BUFFER_SIZE = 1024 * 300;
    private long mInstance;
    /**
     * Scratch buffer reused by every load call.
     */
    private final byte[] mBuffer;

    public NTNvVecMeshLoader(String path) {
        mInstance = ndkCreate(path);
        mBuffer = new byte[MAX_BUFFER_SIZE];
    }

    @Override
    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    public byte[] load(String mesh) {
        int size = ndkLoad(mInstance, mesh, mBuffer, mBuffer.length);
        // A size of 0 means nothing was read and gives null.
        if (size == 0) {
            return null;
        }

        // Copies exactly size bytes, for example 5,000 bytes into a 5,000-byte array, leaving the
        // buffer free for the next load.
        byte[] data = new byte[size];
        System.arraycopy(mBuffer, 0, data, 0, data.length);
        return data;

    }

    private native long ndkCreate(String path);

    private native boolean ndkDestroy(long instance);

    private native int ndkLoad(long instance, String mesh, byte[] buffer, int bufferSize);
}
