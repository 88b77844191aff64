/*
 * Preloads map data for meshes handed in through updatePreloadMap, checking and requesting it
 * through the map loader. Each camera update with pending meshes, outside local mode, first makes
 * sure a meta result is held. It then checks each pending mesh against its own LRU record or the
 * loader's cache and queues a main request for the rest. Found meshes leave the pending set, while
 * queued ones stay and are checked again on later passes. Pause, stop, destroy, a replaced meta
 * result and a change of the worldwide setting clear both the pending set and the record.
 */
package com.sysazo.components.map3.render.manager.preloadmap;

import traffic.regulation.MapDrawPriority;

import app.map.MapManagerContext;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.cache.LruCache2;

import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * マップAPI対応するリクエストと，キャッシュデータを保持する．
 */
public class NTPreloadMapManager extends NTAbstractGLManager {

    private static final int DEFAULT_CACHE_SIZE = 1000;

    private INTMapLoader mMapLoader;
    /**
     * A scratch list, emptied at the start and end of fetchMainRequestIfNeeded.
     */
    private List<String> mHasMeshList;
    private LinkedHashSet<String> mPreloadMeshSet;
    /**
     * Only keys matter here; every value put is null. It records meshes whose main data was
     * already found in the loader cache.
     */
    private LruCache2<String, Object> mMeshCache;
    private NTMapMetaRequestResult mMetaResult;
    private NTMapRequestKey mMapRequestKey;
    private boolean mIsLocalMode;

    public NTPreloadMapManager(MapManagerContext mapGlContext, INTMapLoader mapLoader) {
        super(mapGlContext);
        mMapLoader = mapLoader;
        mHasMeshList = new ArrayList<>();
        mPreloadMeshSet = new LinkedHashSet<>();
        mMeshCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        mMapRequestKey = NTMapRequestKey.createDefaultKey();
        mIsLocalMode = false;
    }

    @Override
    public void init() {
        // Do nothing.
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        clearCache();
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        clearCache();
        super.onStop();
    }

    /**
     * 地図レスポンスデータを事前取得
     * @param preloadMeshSet 事前取得メッシュ識別子
     */
    public synchronized void updatePreloadMap(LinkedHashSet<String> preloadMeshSet) {
        // The set collapses duplicates. Invalidating lets the next camera update process the new
        // meshes.
        mPreloadMeshSet.addAll(preloadMeshSet);
        invalidate();
    }

    /**
     * キャッシュのクリア.
     */
    private void clearCache() {
        mPreloadMeshSet.clear();
        mMeshCache.clear();
    }

    /**
     * 地図メインリクエストかキャッシュの取得.
     */
    private void fetchMainRequestIfNeeded() {
        mHasMeshList.clear();
        for (String meshName : mPreloadMeshSet) {
            // A mesh already recorded counts as held without asking the loader again.
            if (mMeshCache.containsKey(meshName)) {
                mHasMeshList.add(meshName);
            } else {
                final NTMapMainRequestParam mainRequestParam
                        = new NTMapMainRequestParam(mMapRequestKey, meshName, false, MapDrawPriority.DEFAULT);
                if (mMapLoader.getMainCacheData(mainRequestParam) != null) {
                    mHasMeshList.add(meshName);
                    mMeshCache.put(meshName, null);
                } else {
                    mMapLoader.addMainRequestQueue(mainRequestParam);
                }
            }
        }
        // 既に所持しているメッシュを定義から削除（必要ないため）
        mPreloadMeshSet.removeAll(mHasMeshList);
        // Meshes queued this pass stay pending and are checked again on the next pass.
        mHasMeshList.clear();
    }

    /**
     * 地図メタリクエストかキャッシュの取得.
     */
    private void fetchMetaRequestIfNeeded() {
        // 今持っているデータよりも新しい場合のみ取得をする
        if (mMetaResult == null || !mMapLoader.isLatestMeta(mMetaResult.getMetaInfoGroup())) {
            // The first meta request uses the two-argument form; once a meta result is held, the
            // three-argument form with true is used.
            final NTMapMetaRequestParam requestParam = mMetaResult == null ? new NTMapMetaRequestParam(mMapRequestKey, mIsLocalMode)
                    : new NTMapMetaRequestParam(mMapRequestKey, mIsLocalMode, true);
            final NTMapMetaRequestResult requestResult = mMapLoader.getMetaCacheData(requestParam);
            if (requestResult != null) {
                // メタ情報がメタリクエスト時より新しい場合のみ取得
                if (mMetaResult == null || !mMapLoader.isLatestMeta(mMetaResult.getMetaInfoGroup())) {
                    // Replacing the meta also drops pending meshes and the record, so only meshes
                    // handed in afterwards are preloaded.
                    mMetaResult = requestResult;
                    clearCache();
                }
            } else {
                mMapLoader.addMetaRequestQueue(requestParam);
            }
        }
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback callback) {
        updatePreloadMap();
    }

    /**
     * 地図更新.
     */
    private void updatePreloadMap() {
        if (mPreloadMeshSet.isEmpty()) {
            return;
        }

        // In local mode, pending meshes are discarded without any request.
        if (mIsLocalMode) {
            mPreloadMeshSet.clear();
            return;
        }

        // メタリクエスト処理
        fetchMetaRequestIfNeeded();
        // Without meta, pending meshes are kept and retried on the next pass.
        if (mMetaResult == null) {
            return;
        }
        // メインリクエスト処理
        mMeshCache.jumpUpCapacity(mPreloadMeshSet.size());
        fetchMainRequestIfNeeded();
    }

    /**
     * 世界地図のリクエスト許可を設定.
     */
    public synchronized void setEnableWorldwideMap(boolean isEnableWorldwide) {
        if (mMapRequestKey.isWorldwideEnable() == isEnableWorldwide) {
            return;
        }

        // A new key changes every request param, so the record and pending set are cleared; the
        // held meta result is kept.
        mMapRequestKey = new NTMapRequestKey(isEnableWorldwide);
        clearCache();
        invalidate();
    }

    /**
     * ローカルモードを設定する.
     *
     * @param isLocalMode ローカルモード
     */
    public void setLocalMode(final boolean isLocalMode) {
        if (mIsLocalMode == isLocalMode) {
            return;
        }

        // Only the flag is stored, with no clearing or invalidate. It takes effect at the next
        // updatePreloadMap and meta request.
        mIsLocalMode = isLocalMode;
    }

}
