/*
 * Implements MFormatStore on an NTNvSQLite3MFormatCache and gives each session its own
 * HandlerThread. The thread opens the cache, registers mesh ids, destroys the cache and runs the
 * listener tasks. The constructor posts the open first. update keeps the latest around-mesh table,
 * and MeshRequester.onPositioned later posts that table to the cache, at most once per delayMs.
 * The queue runs in posting order, so mesh registration always follows the open, and release runs
 * its destroy before the looper stops. clearCache, setStorageSize, checkFiles and the state
 * queries act on the cache directly, on the caller's thread.
 */
package com.sysazo.components.positioning2.mformat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.CacheState;
import com.sysazo.components.positioning2.location.LocationEngine;

import java.util.List;

import app.config.Config;

/**
 * M-Formatキャッシュのファイルセッション. Opens the SQLite M-Format cache under a directory and
 * keeps the mesh ids the positioning needs registered in it. Cache work runs on the session's
 * own thread; its outcome goes to the listener.
 */
public final class MFormatFileSession implements MFormatStore {

    /**
     * Receives the cache session's events. Every method defaults to doing nothing, so each
     * listener implements only the events it reacts to.
     */
    public interface MFormatCacheListener {
        default void onOpened(LocationEngine.LocationStatus status, int errorCode) {
        }

        default void onCleared() {
        }

        default void onFlushed() {
        }

        default void onReleased() {
        }

        default void onLocationUpdate(LocationEngine.LocationStatus status, int progress) {
        }

        default void notifyStop() {
        }

        default void notifyReady() {
        }

        default void suspendMFormat() {
        }

        default void failMFormatRequest() {
        }

        default void onMFormatCacheError(LocationEngine.LocationStatus status, int code) {
        }

        default void rebuildMapMatch() {
        }
    }

    /**
     * Registers the mesh ids of the last update in the cache, at most once per delay, after a
     * position has been produced.
     */
    public final class MeshRequester {
        /**
         * -1 means no request yet, so the first allowed call posts at once, with no delay check.
         */
        public long lastRequestTime = -1;

        public final void onPositioned() {
            // Nothing is posted until setEnabled(true) has been called and update has supplied a
            // table. reset clears the table, so requests stop until the next update.
            if (!enabled || aroundMeshIds == null) {
                return;
            }
            final long now = SystemClock.elapsedRealtime();
            // Example: with delayMs 3000 and the last request at 10000 ms, a call at 12000 returns
            // (2000 < 3000). A call at 13000 posts and becomes the new lastRequestTime.
            if (lastRequestTime >= 0 && now - lastRequestTime < delayMs) {
                return;
            }
            lastRequestTime = now;
            // Takes the array held at posting time, so the posted task registers that table even
            // if update or reset replaces the field before the task runs.
            final long[] ids = aroundMeshIds;
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    cache.setAroundMeshIds(ids);
                }
            });
        }
    }

    public final String path;
    public final int delayMs;
    public final Config config;
    public final NTNvSQLite3MFormatCache cache;
    public NTMFormatVersion version;
    /**
     * The open task reads this field when it runs on the work thread. A listener assigned after
     * construction but before that task runs still gets the open outcome; if it is null then, no
     * open task runs.
     */
    public MFormatCacheListener listener;
    public final MeshRequester meshRequester = new MeshRequester();
    public boolean enabled;
    public long[] aroundMeshIds;
    public final Handler workHandler;

    public MFormatFileSession(@NonNull String path, int delayMs, Config config) {
        this.path = path;
        this.delayMs = delayMs;
        this.config = config;
        this.cache = new NTNvSQLite3MFormatCache();
        this.version = new NTMFormatVersion();
        // Each session starts its own thread, and only release stops its looper.
        final HandlerThread thread = new HandlerThread("MFormatCache");
        thread.start();
        this.workHandler = new Handler(thread.getLooper());
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                cache.openCache(MFormatFileSession.this.path, 100);
                final String stored = cache.getVersionString();
                // The version object keeps its default unless the cache has a stored version
                // string.
                if (stored != null) {
                    version.setVersion(stored);
                }
                if (listener != null) {
                    new OpenCacheTask(MFormatFileSession.this, listener).run();
                }
            }
        });
    }

    /**
     * True when every named file is stored in the cache.
     */
    public final boolean checkFiles(List<String> names) {
        // An empty list gives true; the check stops at the first name the cache lacks.
        for (String name : names) {
            if (!cache.contains(name)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final NTNvSQLite3MFormatCache.CacheResult setStorageSize(int megaByte) {
        return cache.changeStorageSize2(megaByte);
    }

    @Override
    public final void clearCache() {
        cache.clearCache();
        if (listener != null) {
            // The clear itself has already finished on the caller's thread; only the listener
            // notification goes through the work queue.
            workHandler.post(new ClearCacheTask(listener));
        }
    }

    @Override
    public final boolean isValid() {
        // Valid only when the native cache exists (its pointer is non-zero) and its last result is
        // NONE. After reset's clearErrorCode2, this check can pass again.
        return cache.getNativePointer() != 0
                && cache.getCacheResult() == LocationEngine.LocationStatus.NONE;
    }

    @Override
    public final NTMFormatVersion getVersion() {
        return version;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final NTNvLoader getLoader() {
        return cache;
    }

    @Override
    public final void setVersion(NTMFormatVersion version) {
        this.version = version;
        // The new version is also written into the cache, so the next open of the same path reads
        // it back in the constructor's task.
        cache.setVersionString(version.getVersionStr());
    }

    @Override
    public final CacheState checkOfflineState(String id) {
        return cache.contains(id) ? CacheState.OFFLINE : CacheState.NONE;
    }

    @Override
    public final void reset() {
        aroundMeshIds = null;
        cache.clearErrorCode2();
    }

    @Override
    public final void update(long[] geoTable, long[] aroundTable, long[] redoTable) {
        // Only the around table is kept; geoTable and redoTable are not used.
        aroundMeshIds = aroundTable;
    }

    @Override
    public final void release() {
        // destroy, then the release notification, then quitSafely. Tasks already queued, including
        // these two, still run, but posts made after the quit are not run.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                cache.destroy();
            }
        });
        if (listener != null) {
            workHandler.post(new ReleaseCacheTask(listener, path, 0L));
        }
        workHandler.getLooper().quitSafely();
    }
}
