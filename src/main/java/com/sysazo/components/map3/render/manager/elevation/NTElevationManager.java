/*
 * Keeps the elevation layer in step with the camera. On each camera update it lists the meshes on
 * screen, looks each missing one up in the loader's main cache, and either pushes its data into a
 * heap mesh store that the renderer reads or queues a request. init must run before
 * setElevationCondition or updateCamera, since both reach the layer it wires up. A display
 * condition drives visibility and 3D mode; its changes invalidate the view, and a full refresh
 * also drops the draw cache and the mesh data.
 */
package com.sysazo.components.map3.render.manager.elevation;

import traffic.regulation.MapLayerType;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.gl.elevation.NTNvElevationRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.map.elevation.ElevationLayer;

import java.util.ArrayList;
import java.util.List;

public class NTElevationManager extends NTAbstractGridManager {

    /**
     * Starting capacity of the heap mesh store; resizeCache raises it to the number of meshes on
     * screen, so 9 visible meshes lift it from 1 to 9.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /** 標高データ取得Loader. */
    private INTElevationLoader mElevationLoader;
    /** 標高データキャッシュ. */
    private NTNvHeapMeshLoader mHeapMeshLoader;

    /** 標高表示用Layer. */
    private ElevationLayer mElevationLayer;

    /** 標高表示条件. */
    private NTElevationCondition mCondition;

    public NTElevationManager(MapManagerContext context, INTElevationLoader loader) {
        super(context, MapLayerType.ELEVATION);

        // Without a loader the mesh store is not created either; clearDataCache tolerates that
        // null store.
        if (loader == null) {
            return;
        }
        mElevationLoader = loader;
        mHeapMeshLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    }

    /**
     * Clears the renderer's draw cache, then the heap mesh data; the draw step locks the layer, so
     * init must already have set it.
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * データキャッシュを削除する.
     */
    private synchronized void clearDataCache() {
        if (mHeapMeshLoader == null) {
            return;
        }
        mHeapMeshLoader.clear();
    }

    /**
     * 描画キャッシュを削除する.
     */
    private synchronized void clearDrawCache() {
        // Uses the layer's monitor, the same one init holds while attaching the mesh store, so
        // clearing and attaching never interleave.
        synchronized (mElevationLayer) {
            if (mElevationLayer.renderer == null) {
                return;
            }
            mElevationLayer.renderer.clear();
        }
    }

    /**
     * 未取得のデータを取得する.
     *
     * @param fetchList 取得リスト
     */
    private void fetchElevationIfNeeded(List<String> fetchList) {
        // Each mesh is tried against the loader's main cache first: a hit goes straight into the
        // heap store, and a miss is queued as a request. A miss stays uncached, so it is looked up
        // again on every later camera update until the heap store holds it.
        for (String meshCode : fetchList) {
            NTElevationMainRequestParam param = new NTElevationMainRequestParam(meshCode);
            NTElevationMainRequestResult cacheData = mElevationLoader.getMainCacheData(param);
            if (cacheData != null) {
                mHeapMeshLoader.push(meshCode, cacheData.getMainInfo().getElevationData());
            } else {
                mElevationLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * 指定メッシュのキャッシュを持つか否か返す.
     *
     * @param meshCode 指定メッシュ
     * @return True:持っている False:持っていない
     */
    private boolean hasCache(String meshCode) {
        return mHeapMeshLoader.hasCache(meshCode);
    }

    /**
     * 表示条件を再設定する.
     */
    private synchronized void refreshElevationCondition() {
        // Drops all drawn and cached mesh data, then invalidates so the next camera update
        // rebuilds from the current condition.
        clearCache();
        invalidate();
    }

    /**
     * cacheSizeの拡張をする. すでに拡張されていたら何もしない
     *
     * @param requireSize 必要なサイズ
     */
    private void resizeCache(int requireSize) {
        // Grows only: a capacity of 12 with 9 meshes is left as is, while 4 with 9 jumps to 9.
        if (mHeapMeshLoader.getCapacity() < requireSize) {
            mHeapMeshLoader.jumpUpCapacity(requireSize);
        }
    }

    private void updateElevation(RenderCallback callback) {
        // Nothing is fetched or applied until setElevationCondition has supplied a condition.
        if (mCondition == null) {
            return;
        }

        String[] displayMesh = getDisplayMesh(callback);
        if (displayMesh == null || displayMesh.length == 0) {
            return;
        }
        // While visible, the store is first sized to at least the number of displayed meshes, then
        // only meshes it lacks are fetched.
        if (mCondition.isVisible()) {
            resizeCache(displayMesh.length);
            List<String> fetchMesh = new ArrayList<>();
            for (String meshCode : displayMesh) {
                boolean hasCache = hasCache(meshCode);
                if (!hasCache) {
                    fetchMesh.add(meshCode);
                }
            }
            fetchElevationIfNeeded(fetchMesh);
        } else {
            // When hidden, only the renderer's draw cache is cleared; the heap mesh data stays in
            // place.
            clearDrawCache();
        }

        // 3D mode and layer visibility are reapplied on every camera update, whether the layer is
        // shown or not.
        NTNvElevationRenderer renderer = mElevationLayer.renderer;
        if (renderer != null) {
            renderer.switch3D(mCondition.is3D());
        }
        mElevationLayer.setVisible(mCondition.isVisible());
    }

    @Override
    public void init() {
        RenderCallback renderCallback = mMapGLContext.eventHolder;
        // The event holder is cast to MapRenderer, and its annotationAlongLayer serves as the
        // elevation layer.
        mElevationLayer = ((MapRenderer) renderCallback).annotationAlongLayer;
        // 描画用レンダラーを生成し、端末の画面密度を設定する
        mElevationLayer.renderer = new NTNvElevationRenderer();
        mElevationLayer.renderer.setDensity(mElevationLayer.context.getResources().getDisplayMetrics().density);
        // The mesh store is attached under the layer's lock, which clearDrawCache also takes; it
        // is null here when no loader was given.
        synchronized (mElevationLayer) {
            if (mElevationLayer.renderer != null) {
                mElevationLayer.renderer.setMeshLoader(mHeapMeshLoader);
            }
        }
        mElevationLayer.renderer.setBaseDatum(((MapRenderer) mMapGLContext.eventHolder).mapSettings.datum);
    }

    @Override
    public synchronized void onDestroy() {
        // Dereferences both the mesh store and the layer, so it expects a loader and a completed
        // init.
        mHeapMeshLoader.destroy();
        mElevationLayer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stopping drops both caches, so afterwards every displayed mesh goes through the loader
        // lookup again.
        clearCache();
        super.onStop();
    }

    /**
     * 標高の表示状態を設定する.
     *
     * @param condition 標高の表示条件
     */
    public synchronized void setElevationCondition(NTElevationCondition condition) {
        // A null condition is ignored and the current one stays in effect.
        if (condition == null) {
            return;
        }

        // Unhooks the old condition so its later changes no longer reach this manager.
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        mCondition.setStatusChangeListener(new NTElevationCondition.NTOnElevationStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean needsRefresh) {
                // True clears both caches before invalidating; false only invalidates, and the
                // next camera update reapplies visibility and 3D mode.
                if (needsRefresh) {
                    refreshElevationCondition();
                } else {
                    invalidate();
                }
            }
        });
        // Applies the new condition at once by clearing the caches and invalidating.
        refreshElevationCondition();
    }

    @Override
    public synchronized void updateCamera(GraphicContext glContext, RenderCallback callback) {
        // The base grid update runs before the elevation pass, which reads the displayed meshes
        // from the same callback.
        super.updateCamera(glContext, callback);
        updateElevation(callback);
    }
}
