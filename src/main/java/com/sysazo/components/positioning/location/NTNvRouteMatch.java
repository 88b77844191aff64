/*
 * Owns one native route-matching instance. The static block loads the native libraries and runs
 * ndkInit once per class load, the constructor stores the handle from ndkCreate, and finalize
 * destroys that handle while holding routeLock.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ルートマッチングを行う為のクラス.
 */
public class NTNvRouteMatch {
    
    /**
     * Address of the native instance. It is public and mutable, and reads 0 after finalize
     * destroys the instance.
     */
    public long nativeHandle;
    // ネイティブハンドルへの同時アクセスを防ぐ.
    public final ReentrantLock routeLock = new ReentrantLock();

    static {
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("Positioning");
        ndkInit();
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long address);

    private static native void ndkInit();

    private native boolean ndkSetRoute(long mfAddress, long routeAddress);

    private native boolean ndkDeleteRoute(long routeAddress);

    private native boolean ndkGetRouteMatchResult(long address, NTRouteMatchResult outMatchResult);

    private native int ndkUpdateRouteMatchResult(long address, NTPositioningData posData, int posDataSize, NTRouteMatchResult outMatchResult);

    ////////////////////////////////////////////////////////////////////////////////////////////////
//
//  Public API
//
////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * コンストラクタ.
     */
    public NTNvRouteMatch() {
        nativeHandle = ndkCreate();
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            // Because destruction holds routeLock, it waits for any other holder of the lock to
            // finish with the handle.
            routeLock.lock();
            try {
                ndkDestroy(nativeHandle);
                // Zeroing the handle after destruction keeps a stale address out of the field.
                nativeHandle = 0;
            } finally {
                routeLock.unlock();
            }
        } finally {
            // Runs in the outer finally, so Object.finalize still executes even if locking or
            // destruction throws.
            super.finalize();
        }
    }
}
