/*
 * Routes MFormat store calls to one of two backing stores: a file-session cache, and a
 * DummyMFormatStore built on the file accessor. Reads of version, path, loader and offline state
 * go through activeCache, which starts as the default store. Only update() switches activeCache,
 * and it picks the cache only when the two versions disagree and the cache holds the requested
 * files. Settings, size and reset calls go to the cache. The cache's callbacks come back through
 * this router and are passed on to the optional listener.
 */
package com.sysazo.components.positioning2.mformat;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.CacheState;
import com.sysazo.components.positioning2.location.LocationEngine;
import com.sysazo.components.positioning2.location.PositioningHandler;

import java.util.ArrayList;

import app.config.Config;

/**
 * MFormat データの参照先をキャッシュと既定データで切り替えるルータです。
 */
public final class MFormatRouter implements MFormatStore, MFormatFileSession.MFormatCacheListener {

    /**
     * 拽点携帯情報観測コールバック.<br>
     */
    public interface MFormatListener extends MFormatFileSession.MFormatCacheListener {

    }

    /**
     * File-session cache that receives enable, storage size, reset, version and update calls, and
     * reports back through this router as its listener.
     */
    public final MFormatFileSession cache;

    /**
     * Default store whose version is the baseline that both setVersion and update compare against.
     */
    public final DummyMFormatStore versionLoader;

    /**
     * Optional observer; when null, notifications are dropped, and update still switches stores
     * but skips rebuildMapMatch.
     */
    public MFormatListener listener;

    /**
     * Store that the read calls delegate to; only update reassigns it.
     */
    public MFormatStore activeCache;

    /**
     * 拽点データベースのルータを作成します.<br>
     */
    public MFormatRouter(@NonNull final String baseDatabaseRootPath, @NonNull final Config config, final NTFileAccessor fileAccessor) {
        super();
        cache = new MFormatFileSession(baseDatabaseRootPath, 100, config);
        // Registers the router so the cache's location, ready and stop callbacks reach the
        // listener.
        cache.listener = this;
        versionLoader = new DummyMFormatStore(fileAccessor);
        // Until the first update, every read is served by the default store.
        activeCache = versionLoader;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        cache.setEnabled(enabled);
    }

    @Override
    public void reset() {
        cache.reset();
    }

    @Override
    public NTNvSQLite3MFormatCache.CacheResult setStorageSize(int storageSize) {
        return cache.setStorageSize(storageSize);
    }

    @Override
    public void clearCache() {
        cache.clearCache();
        // Both stores are cleared because either one may be the active store.
        versionLoader.clearCache();
    }

    @Override
    public boolean isValid() {
        // Reports valid whichever store is active and whether or not the cache is usable.
        return true;
    }

    @Override
    public NTMFormatVersion getVersion() {
        return activeCache.getVersion();
    }

    @Override
    public void setVersion(final NTMFormatVersion version) {
        // An invalid version is ignored, so the cache keeps its previous version.
        if (!version.isValidVersion()) {
            return;
        }
        // A version equal to the default store's version is not passed to the cache.
        if (versionLoader.version.equals(version)) {
            return;
        }
        cache.setVersion(version);
    }

    @Override
    public String getPath() {
        return activeCache.getPath();
    }

    @Override
    public void release() {

    }

    @Override
    public NTNvLoader getLoader() {
        return activeCache.getLoader();
    }

    @Override
    public CacheState checkOfflineState(final String initContent) {
        return activeCache.checkOfflineState(initContent);
    }

    @Override
    public void update(final long[] floors, final long[] splitGroups, final long[] buildings) {
        boolean changed = false;
        NTMFormatVersion currentVersion = cache.version;
        NTMFormatVersion variedVersion = versionLoader.version;
        MFormatStore active = versionLoader;
        // The cache is only considered when either version is invalid or the two differ; when both
        // are valid and equal, the default store stays active.
        if (!currentVersion.isValidVersion() || !variedVersion.isValidVersion() || !currentVersion.equals(variedVersion)) {
            // Needs non-null split groups, a valid cache and all their files present; e.g. split
            // groups {12, 0, -3, 45} are checked as files "12" and "45".
            changed = ((splitGroups != null) && cache.isValid() && cache.checkFiles(buildingsToFileNames(splitGroups)));
            if (changed) {
                active = cache;
            }
        }

        // Switching only on a change means rebuildMapMatch runs once per switch rather than on
        // every update.
        if (active != activeCache) {
            // Version更新時に反映.
            activeCache = active;
            if (listener != null) {
                // オフライン状態変化を観測側に通知.
                activeCache.getPath();
                long loaderPointer = activeCache.getLoader().getNativePointer();
                listener.rebuildMapMatch();
            }
        }

        // This runs after the selection, so checkFiles above saw the cache as it was before this
        // update.
        if (cache.isValid()) {
            cache.update(floors, splitGroups, buildings);
        } else {
            cache.reset();
        }
    }

    @Override
    public void onLocationUpdate(final LocationEngine.LocationStatus stat, int progress) {
        // Forwarded as received; with no listener the event is dropped.
        if (listener != null) {
            listener.onLocationUpdate(stat, progress);
        }
    }

    @Override
    public void notifyStop() {
        if (listener != null) {
            listener.notifyStop();
        }
    }

    @Override
    public void notifyReady() {
        if (listener != null) {
            listener.notifyReady();
        }
    }

    /**
     * 拠点ID配列のファイル名リストを取得する.
     */
    private ArrayList<String> buildingsToFileNames(final long[] buildings) {
        final ArrayList<String> fileNames = new ArrayList<String>(buildings.length);
        for (long building : buildings) {
            // Non-positive IDs are skipped, so {7, 0, -1} yields ["7"] and an all-zero array
            // yields an empty list.
            if (building > 0) {
                fileNames.add(String.valueOf(building));
            }
        }
        return fileNames;
    }

}
